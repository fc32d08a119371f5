/*
 * Asks the repository to revoke the given lot's assignment, reports the outcome through setStatus
 * or setError, then clears the busy flag whether the call succeeded or failed.
 */
package app.ui.supervisor

import com.briteren.app.data.lots.FirebaseFunctionsRepository

suspend fun revokeAssignmentAction(
    request: LotItem,
    repository: FirebaseFunctionsRepository,
    setError: (String?) -> Unit,
    setStatus: (String?) -> Unit,
    setBusy: (Boolean) -> Unit
) {
    runCatching { repository.revokeLotAssignment(request.id) }
        .onSuccess { setStatus("Asignacion revocada") }
        .onFailure { setError(it.message ?: "Error revocando asignacion") }
    setBusy(false)
}
