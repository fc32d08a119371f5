package app.ui.admin

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

private suspend fun LotMetricsLoader(
    lots: MutableState<List<Map<String, Any>>>,
    error: MutableState<String?>,
    firestore: FirebaseFirestore
) {
    try {
            // On success the query result replaces the whole list.
            lots.value = firestore.a("lot_metrics")
                .e("updatedAt")
                .d(50)
                .c(1)
                .await()
                .e()
                .mapNotNull { it.e() }
    } catch (e: Exception) {
        // On failure lots keeps its previous value.
        error.value = e.message ?: "Error cargando lotes"
    }
}
