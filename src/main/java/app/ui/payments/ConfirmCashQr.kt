/*
 * Confirms a cash payment from a parsed cash QR by passing its session id and token to the API. An
 * ok result sets the success text and clears the error; any other result or a thrown exception
 * only sets errorState.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.payments.PaymentsRepository

internal class ConfirmCashQr(
    private val api: CashPaymentApi,
    private val qr: PaymentsRepository.CashQr,
    private val successState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend fun confirm() {
        runCatching {
            val sessionId = qr.sessionId
            val token = qr.token
            api.confirm(sessionId, qrToken = token)
        }.onSuccess { result ->
            if (result.ok) {
                successState.value = "Pago confirmado"
                // Clearing here keeps an error from an earlier scan from showing next to the new
                // success.
                errorState.value = null
            } else {
                errorState.value = "No se pudo confirmar: ${result.reason ?: "token invalido"}"
            }
        }.onFailure { e ->
            errorState.value = e.message ?: "Error confirmando pago"
        }
    }
}
