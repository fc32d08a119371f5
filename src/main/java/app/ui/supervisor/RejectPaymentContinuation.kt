/*
 * Sends a REJECTED decision for one payment, attaching the current note text, through the
 * repository. Any failure message is put in the error state. It then calls loadPaymentDetails with
 * the shared screen states and finally sets the submitting flag back to false.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository
import com.google.firebase.firestore.FirebaseFirestore

suspend fun rejectPaymentContinuation(
    repository: PaymentsRepository,
    paymentId: String,
    reviewNoteState: MutableState<String>,
    submittingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    firestore: FirebaseFirestore,
    loadErrorState: MutableState<String?>,
    statusState: MutableState<String?>,
    reviewedByState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>
) {
    val result = repository.reviewPaymentBySupervisor(
        paymentId = paymentId,
        decision = "REJECTED",
        note = reviewNoteState.value
    )
    // The flow continues after a failure, and the message falls back to a fixed text if the
    // exception has none, so the details call below still runs.
    result.exceptionOrNull()?.let { error ->
        errorState.value = error.message ?: "Error observando pago"
    }
    loadPaymentDetails(
        firestore,
        paymentId,
        loadErrorState,
        statusState,
        reviewNoteState,
        reviewedByState,
        loadingState,
        refreshState
    )
    // This is cleared last, so the buttons that set it stay disabled until both the decision call
    // and the details call have returned.
    submittingState.value = false
}
