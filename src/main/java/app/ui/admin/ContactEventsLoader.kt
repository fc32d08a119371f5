/*
 * Fetches up to 100 contact events, newest createdAt first, and publishes each document's field
 * map into callsState, or the failure text into errorState. The class is itself a suspending
 * function of a CoroutineScope, so it runs inside a caller's coroutine, and the scope argument is
 * never read.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class ContactEventsLoader(
    private val callsState: MutableState<List<Map<String, Any?>>>,
    private val errorState: MutableState<String?>,
    private val firestore: FirebaseFirestore
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Carga los eventos de contacto por fecha, hasta 100.
            val task = firestore.collection("contact_events").orderBy("createdAt", Query.Direction.DESCENDING).limit(100L).get(Source.SERVER)
            val snapshot = task.await()
            val list = snapshot.documents
            val calls = ArrayList<Map<String, Any?>>()

            for (document in list) {
                val data = document.data
                if (data != null) {
                    calls.add(data)
                }
            }

            callsState.value = calls
        } catch (e: Exception) {
            val message = e.message
            errorState.value = if (message != null) message else "Error cargando llamadas"
        }
    }
}
