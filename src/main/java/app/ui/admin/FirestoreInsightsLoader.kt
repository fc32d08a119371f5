/*
 * Reads up to twenty admin insight documents from Firestore into a Compose state list, reporting
 * failures through a separate error state. The call is awaited inside a coroutine, and each
 * document's data map is collected before the list is published.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

class FirestoreInsightsLoader(
    private val insights: MutableState<List<Map<String, Any>>>,
    private val error: MutableState<String?>,
    private val firestore: FirebaseFirestore
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // Descending by createdAt with a limit of 20 returns the 20 newest insights; documents
            // without createdAt are left out of an ordered query.
            val snapshot = firestore.collection("admin_insights")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(20L)
                .get()
                .await()
            val arrayList = ArrayList<Map<String, Any>>()
            for (document in snapshot.documents) {
                val map = document.data
                // Documents whose data is null are skipped instead of adding an empty entry.
                if (map != null) {
                    @Suppress("UNCHECKED_CAST")
                    arrayList.add(map as Map<String, Any>)
                }
            }
            // The list is assigned once, so observers see a single update; on failure the previous
            // insights stay unchanged.
            insights.value = arrayList
        } catch (e: Exception) {
            // Falls back to fixed text when the exception carries no message.
            error.value = e.message ?: "Error cargando insights"
        }
    }
}
