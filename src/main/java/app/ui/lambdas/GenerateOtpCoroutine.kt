/*
 * Requests a delivery OTP from the repository. On success the code goes into otpState; on failure
 * the exception message, or a Spanish fallback, goes into errorState. Loading is switched off in
 * both cases.
 */
package app.ui.lambdas

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.generateOtpCoroutine(repository: CustodyRepository, deliveryId: String, otpState: MutableState<String?>, errorState: MutableState<String?>, loadingState: MutableState<Boolean>) {
    runCatching { repository.createDeliveryOtp(deliveryId) }
        .onSuccess { otpState.value = it.otpCode }
        .onFailure { throwable ->
            errorState.value = throwable.message ?: "Error generando OTP"
        }
        .also {
            loadingState.value = false
        }
}
