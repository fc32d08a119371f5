/*
 * Sends a cash-payment confirmation built from the current session, code and token states, then
 * reports the outcome through the success or error state. Exceptions from the API call are caught
 * and shown as errors.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.CashPaymentApi

internal class ConfirmCashPayment(
    private val api: CashPaymentApi,
    private val sessionIdState: MutableState<String>,
    private val codeState: MutableState<String>,
    private val tokenState: MutableState<String>,
    private val successMessage: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend fun confirm() {
        runCatching {
            api.confirm(
                sessionIdState.value,
                codeState.value.takeIf { it.length == 6 },
                tokenState.value.takeIf { it.isNotBlank() }
            )
        }.onSuccess { result ->
            if (result.ok) {
                successMessage.value = "Pago confirmado"
            } else {
                // The server's reason is shown when present, otherwise a fixed fallback text.
                errorState.value = "No se pudo confirmar: ${result.reason ?: "codigo/token invalido"}"
            }
        }.onFailure { e ->
            errorState.value = e.message ?: "Error confirmando pago"
        }
    }
}
