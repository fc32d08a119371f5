/*
 * Renders the review panel for one payment: a note field, the current error, and either a reviewed
 * notice or the approve and observe buttons. Each button clears the error and sets canReviewState
 * to true, which disables both buttons. It then launches the matching continuation in the given
 * scope, handing over canReviewState as the submitting flag. The continuation sets that flag back
 * to false when it finishes, which re-enables the buttons.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.payments.PaymentsRepository
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * paymentStatus is a plain value, so the branch below changes only when the caller recomposes with
 * a new status. statusState is only passed on to the continuations.
 */
@Composable
fun ColumnScope.PaymentReviewCardContent(
    reviewNoteState: MutableState<String>,
    errorState: MutableState<String?>,
    paymentStatus: String,
    canReviewState: MutableState<Boolean>,
    scope: CoroutineScope,
    repository: PaymentsRepository,
    paymentId: String,
    firestore: FirebaseFirestore,
    loadErrorState: MutableState<String?>,
    reviewedByState: MutableState<String?>,
    loadingState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>,
    statusState: MutableState<String?>
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(text = "Revision operativa")

        // Every keystroke is written straight into reviewNoteState, which the continuations read
        // as the note sent with the decision.
        OutlinedTextField(
            value = reviewNoteState.value,
            onValueChange = { reviewNoteState.value = it },
            label = { Text("Nota del supervisor") },
            modifier = Modifier.fillMaxWidth()
        )

        // Shows the message left by a failed decision or an earlier step. A null value hides the
        // line entirely.
        errorState.value?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error)
        }

        // Only pending or status-less payments can still be reviewed
        if (paymentStatus != "PENDING_REVIEW" && !paymentStatus.isBlank()) {
            // Example: a status of APPROVED is neither blank nor PENDING_REVIEW, so this text
            // replaces both buttons. An empty or whitespace-only status falls through to the
            // buttons instead.
            Text("Este pago ya fue revisado.")
        } else {
            // The error is cleared and the flag is set synchronously in the click handler, before
            // the coroutine starts. This lets both buttons disable on the next recomposition, well
            // before the repository call returns.
            Button(
                onClick = {
                    errorState.value = null
                    canReviewState.value = true
                    scope.launch {
                        approvePaymentContinuation(
                            repository = repository,
                            paymentId = paymentId,
                            reviewNoteState = reviewNoteState,
                            submittingState = canReviewState,
                            errorState = errorState,
                            firestore = firestore,
                            loadErrorState = loadErrorState,
                            statusState = statusState,
                            reviewedByState = reviewedByState,
                            loadingState = loadingState,
                            refreshState = refreshState
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !canReviewState.value
            ) {
                Text("Aprobar pago")
            }
            // Follows the same flow as approval, but calls rejectPaymentContinuation, which sends
            // a REJECTED decision under the "observe" label.
            OutlinedButton(
                onClick = {
                    errorState.value = null
                    canReviewState.value = true
                    scope.launch {
                        rejectPaymentContinuation(
                            repository = repository,
                            paymentId = paymentId,
                            reviewNoteState = reviewNoteState,
                            submittingState = canReviewState,
                            errorState = errorState,
                            firestore = firestore,
                            loadErrorState = loadErrorState,
                            statusState = statusState,
                            reviewedByState = reviewedByState,
                            loadingState = loadingState,
                            refreshState = refreshState
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !canReviewState.value
            ) {
                Text("Observar pago")
            }
        }
    }
}
