/*
 * Loads up to 50 lot metric documents from Firestore, newest updatedAt first, into state owned by
 * the caller. On failure it writes a message to the error state instead.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import kotlinx.coroutines.tasks.await

private suspend fun LotMetricsLoader(
    lots: MutableState<List<Map<String, Any>>>,
    error: MutableState<String?>,
    firestore: FirebaseFirestore
) {
    try {
            lots.value = firestore.collection("lot_metrics")
                .orderBy("updatedAt", Query.Direction.DESCENDING)
                .limit(50)
                .get(Source.SERVER)
                .await()
                .documents
                .mapNotNull { it.data }
    } catch (e: Exception) {
        // Only the error state is written here, so lots keeps its previous value after a failure.
        error.value = e.message ?: "Error cargando lotes"
    }
}
