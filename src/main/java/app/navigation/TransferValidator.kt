/*
 * Submits a transfer validation with the parsed QR value and the typed code, each passed as null
 * when blank, then clears both inputs on success.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.custody.CustodyTransfer

suspend fun validateCustodyTransfer(
    validatedState: MutableState<Boolean>,
    codeState: MutableState<String?>,
    transfer: CustodyTransfer?,
    custodyRepository: CustodyRepository,
    inputState: MutableState<String?>,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>
) {
    runCatching {
        // If transfer is null, the !! throws inside runCatching, which turns it into an error
        // message.
        val qrValue = parseQrPayload(codeState.value.orEmpty(), transfer!!.id).ifBlank { null }
        val manualValue = inputState.value?.ifBlank { null }
        custodyRepository.validateTransfer(transfer.id, qrValue, manualValue)
    }.onSuccess {
        messageState.value = "Traspaso validado."
        codeState.value = ""
        inputState.value = ""
    }.onFailure {
        errorState.value = it.message ?: "Error validando"
    }
    // Reset to false whatever the outcome, after the message or error has been set.
    validatedState.value = false
}
