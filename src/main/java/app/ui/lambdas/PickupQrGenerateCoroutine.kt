/*
 * Asks the repository to create a QR for pickupId and writes its payload and code6 into the given
 * states. On failure it writes the exception message, or a fallback text, into errorState instead.
 * loadingState is set to false on either path.
 */
package app.ui.lambdas

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository

class PickupQrGenerateCoroutine(val repository: CustodyRepository, val pickupId: String, val qrPayloadState: MutableState<String?>, val codeState: MutableState<String?>, val errorState: MutableState<String?>, val loadingState: MutableState<Boolean?>) {
   suspend operator fun invoke() {
       try {
           val response = repository.createPickupQr(pickupId)
           qrPayloadState.value = response.qrPayload
           codeState.value = response.code6
       } catch (e: Throwable) {
           errorState.value = e.message ?: "Error generando QR"
       }
       loadingState.value = false
   }
}
