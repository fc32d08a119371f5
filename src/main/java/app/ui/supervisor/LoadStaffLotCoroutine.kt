/*
 * Reads the lotId field of one staff document into Compose state, or records the failure message;
 * a blank staffId skips the read and leaves both states untouched.
 */
package app.ui.supervisor

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

suspend fun loadStaffLotCoroutine(
    staffId: String,
    firestore: FirebaseFirestore,
    lotIdState: androidx.compose.runtime.MutableState<String?>,
    errorState: androidx.compose.runtime.MutableState<String?>
) {
    if (staffId.isBlank()) return
    try {
        val snap = firestore.collection("staff").document(staffId).get().await()
        // A missing document or field yields null, which clears any earlier lot id.
        lotIdState.value = snap.getString("lotId")
    } catch (e: Throwable) {
        errorState.value = e.message ?: "No se pudo leer lote"
    }
}
