package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.PaymentsRepository

internal class ConfirmPresentialPayment(
    private val repository: PaymentsRepository,
    private val paymentIdState: MutableState<String?>,
    private val codeState: MutableState<String?>,
    private val successState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend fun confirm() {
        val paymentId = paymentIdState.value
        val code = codeState.value
        // "CODE" separates this path from ConfirmQrPayment, which calls the same method with "QR".
        // A null id or code is sent as empty.
        repository.confirmPresentialPayment(paymentId.orEmpty(), code.orEmpty(), "CODE")
            .onSuccess {
                successState.value = "Pago confirmado"
            }
            .onFailure { e ->
                errorState.value = e.message ?: "Error confirmando pago"
            }
    }
}
