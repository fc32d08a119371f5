/*
 * Validates the typed OTP for the selected shipment through the custody repository; success
 * navigates to the delivery confirmation route, and any failure sets the invalid flag.
 */
package app.ui.otp

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.model.Shipment

suspend fun ValidateOtpEffect(
    repository: CustodyRepository,
    shipmentState: State<Shipment?>,
    otpState: State<String>,
    navController: NavController,
    otpInvalid: MutableState<Boolean
    >
) {
    runCatching {
        // With no shipment selected this throws, which counts as an invalid OTP.
        val s = shipmentState.value!!
        repository.validateDeliveryOtp(s.id, otpState.value)
    }.onSuccess {
        navController.navigate("delivery_confirm")
    }.onFailure {
        otpInvalid.value = true
    }
}
