/*
 * Asks the functions repository to reopen the selected lot, posting a fixed confirmation to
 * messageState on success or the failure message, with a fallback, to errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.lots.FirebaseFunctionsRepository

// --- Re-open lot action ---

internal suspend fun reopenLotAction(
    busyState: MutableState<Boolean>,
    repository: FirebaseFunctionsRepository,
    selection: LotItem,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
) {
    runCatching {
        repository.reopenLot(selection.id)
    }.onSuccess {
        messageState.value = "Lote reabierto"
    }.onFailure {
        errorState.value = it.message ?: "Error reabriendo lote"
    }
    // runCatching catches every Throwable, so this runs after either outcome and the busy flag is
    // always cleared.
    busyState.value = false
}
