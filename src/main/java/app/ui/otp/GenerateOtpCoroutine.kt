/*
 * Requests a delivery OTP for the selected shipment and writes either the code or an error message
 * into the caller's states. It then clears the loading flag on both paths.
 */
package app.ui.otp

import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.model.Shipment

suspend fun generateOtpCoroutine(
    custodyRepository: CustodyRepository,
    selectedShipmentState: androidx.compose.runtime.State<Shipment?>,
    otpCodeState: androidx.compose.runtime.MutableState<String?>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    loadingState: androidx.compose.runtime.MutableState<Boolean>
) {
    runCatching {
        // If no shipment is selected, the !! throws, and runCatching routes that to the failure
        // message.
        custodyRepository.createDeliveryOtp(selectedShipmentState.value!!.id)
    }.onSuccess { otp ->
        otpCodeState.value = otp.otpCode
    }.onFailure { err ->
        errorState.value = err.message ?: "Error generando OTP"
    }
    loadingState.value = false
}
