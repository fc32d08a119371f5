/*
 * Asks the repository to close the given lot, reports success through setStatus or the failure
 * message through setError, then clears the busy flag in either case.
 */
package app.ui.supervisor

import com.briteren.app.data.lots.FirebaseFunctionsRepository

suspend fun closeLotAction(
    request: LotItem,
    repository: FirebaseFunctionsRepository,
    setError: (String?) -> Unit,
    setStatus: (String?) -> Unit,
    setBusy: (Boolean) -> Unit
) {
    runCatching { repository.closeLot(request.id) }
        .onSuccess { setStatus("Lote cerrado") }
        .onFailure { setError(it.message ?: "Error cerrando lote") }
    setBusy(false)
}
