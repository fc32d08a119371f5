/*
 * Runs loadPaymentDetails with the screen's payment states. The error state is cleared before the
 * call and is also handed to it, and any exception thrown is caught and written into that same
 * state.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore

suspend fun loadPaymentContinuation(
    errorState: MutableState<String?>,
    firestore: FirebaseFirestore,
    paymentId: String,
    statusState: MutableState<String?>,
    reviewNoteState: MutableState<String>,
    reviewedByState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>
) {
    try {
        errorState.value = null
        loadPaymentDetails(
            firestore,
            paymentId,
            errorState,
            statusState,
            reviewNoteState,
            reviewedByState,
            loadingState,
            refreshState
        )
    } catch (error: Exception) {
        // Uses a fixed fallback text when the exception carries no message, so a failure never
        // leaves the error state null.
        errorState.value = error.message ?: "Error leyendo pago"
    }
}
