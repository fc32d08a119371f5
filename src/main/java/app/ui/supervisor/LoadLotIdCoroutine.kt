/*
 * Fetches one staff member's lot id from Firestore into Compose state, and reports any failure
 * through a separate error state.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

suspend fun LoadLotIdCoroutine(lotIdState: MutableState<String?>, errorState: MutableState<String?>, firestore: FirebaseFirestore, staffId: String) {
    try {
        val doc = firestore.collection("staff").document(staffId).get().await()
        // A missing document or field yields null, which clears any earlier lot id.
        lotIdState.value = doc.getString("lotId")
    } catch (e: Exception) {
        errorState.value = e.message ?: "No se pudo leer el lote"
    }
}
