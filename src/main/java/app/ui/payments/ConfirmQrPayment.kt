/*
 * Confirms a scanned presential payment by sending its id and 6-digit code to the repository,
 * tagged "QR". A Result success sets the success text and clears the error, and a failure writes
 * only the error.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository

internal class ConfirmQrPayment(
    private val repository: PaymentsRepository,
    private val pay: PaymentsRepository.QrPay,
    private val successState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend fun confirm() {
        val paymentId = pay.paymentId
        val code = pay.code6
        repository.confirmPresentialPayment(paymentId, code, "QR")
            .onSuccess {
                successState.value = "Pago confirmado"
                // This clears any error left over from an earlier attempt.
                errorState.value = null
            }
            .onFailure { e ->
                errorState.value = e.message ?: "Error confirmando pago"
            }
    }
}
