/*
 * Approves one payment for the supervisor. It sends an APPROVED decision with the current note
 * text through the repository and shows any failure in the error state. It then calls
 * loadPaymentDetails with the screen's shared states and clears the submitting flag last.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository
import com.google.firebase.firestore.FirebaseFirestore

suspend fun approvePaymentContinuation(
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
        decision = "APPROVED",
        note = reviewNoteState.value
    )
    // A failed decision does not end the flow. The message falls back to a fixed text when the
    // exception has none, and loadPaymentDetails still runs afterwards.
    result.exceptionOrNull()?.let { error ->
        errorState.value = error.message ?: "Error aprobando pago"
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
    // This is reset only after both suspending calls return, so the review buttons stay disabled
    // for the whole round trip.
    submittingState.value = false
}
