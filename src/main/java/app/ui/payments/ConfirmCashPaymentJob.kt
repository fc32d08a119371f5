/*
 * Sends the screen's current field values to the API and turns the result or the thrown error into
 * a message for the screen.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.CashPaymentApi

internal suspend fun confirmCashPayment(
    api: CashPaymentApi,
    code: MutableState<String>,
    token: MutableState<String>,
    reference: MutableState<String>,
    message: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    val result = runCatching {
        api.confirm(
            code.value,
            token.value.takeIf { it.length == 6 },
            reference.value.takeIf { it.isNotBlank() },
        )
    }

    result
        .onSuccess { confirm ->
            message.value = if (confirm.ok) {
                "Pago confirmado"
            } else {
                "No se pudo confirmar: ${confirm.reason ?: "codigo/token invalido"}"
            }
        }
        .onFailure { t ->
            message.value = "No se pudo confirmar: ${t.message ?: "error de conexion"}"
        }
    // Reached after either branch because runCatching absorbs the failure, so the button always
    // becomes enabled again.
    loading.value = false
}
