/*
 * Polls one custody transfer every ten seconds while its id stays the one read at the start,
 * writing results to transferState and failures to errorState.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.custody.CustodyTransfer
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun loadTransfer(
    transferIdState: MutableState<String?>,
    transferState: MutableState<CustodyTransfer?>,
    custodyRepository: CustodyRepository,
    errorState: MutableState<String?>
) {
    val transferId = transferIdState.value
    // Without an id, any transfer already shown is cleared.
    if (transferId.isNullOrBlank()) {
        transferState.value = null
        return
    }
    // If transferIdState changes, the loop exits at this check after the current delay, so a newer
    // id needs a fresh call.
    while (currentCoroutineContext().isActive && transferIdState.value == transferId) {
        runCatching { custodyRepository.getTransfer(transferId) }
            .onSuccess { transferState.value = it }
            .onFailure { errorState.value = it.message ?: "Error leyendo traspaso" }
        delay(10_000)
    }
}
