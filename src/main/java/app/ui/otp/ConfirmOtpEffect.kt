/*
 * Validates the typed OTP for the selected shipment through the custody repository and writes a
 * success or failure status message into the given state, adding the exception text on failure.
 */
package app.ui.otp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.model.Shipment

suspend fun ConfirmOtpEffect(
    repository: CustodyRepository,
    shipmentState: State<Shipment?>,
    otpState: State<String>,
    statusMessage: MutableState<String?>,
    errorDetail: MutableState<String?>
) {
    runCatching {
        // With no shipment selected this throws, and runCatching reports it as an invalid code.
        val s = shipmentState.value!!
        repository.validateDeliveryOtp(s.id, otpState.value)
    }.onSuccess { _ ->
        statusMessage.value = "\u2705 Entrega confirmada"
    }.onFailure { err ->
        statusMessage.value = "\u274c C\u00f3digo inv\u00e1lido"; errorDetail.value = err.message
    }
}
