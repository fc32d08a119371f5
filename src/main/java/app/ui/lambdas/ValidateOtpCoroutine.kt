/*
 * Sends the entered OTP for validation against the delivery. On success loadingState becomes true.
 * On failure the exception message, or a Spanish fallback, goes into errorState and loadingState
 * becomes false. errorState is left untouched on success.
 */
package app.ui.lambdas

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.validateOtpCoroutine(repository: CustodyRepository, deliveryId: String, otpInput: State<String?>, loadingState: MutableState<Boolean>, errorState: MutableState<String?>) {
    runCatching {
        // A null input is sent as an empty code.
        repository.validateDeliveryOtp(deliveryId, otpInput.value.orEmpty())
    }.onSuccess {
        loadingState.value = true
    }.onFailure { throwable ->
        errorState.value = throwable.message ?: "OTP inválido"
        loadingState.value = false
    }
}
