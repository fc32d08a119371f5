/*
 * Completes one lot_create checklist item for the selected lot, then refetches the checklist into
 * loadingState; on failure the exception message, or a fallback text, goes to errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

internal suspend fun LotCreateItemCompleter(
    repository: LotSopRepository,
    selection: LotItem,
    itemId: String,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    runCatching {
        repository.completeItem(selection.id, "lot_create", itemId)
        // Reached only when completeItem did not throw.
        repository.getChecklist(selection.id, "lot_create")
    }.onSuccess {
        loadingState.value = it
    }.onFailure {
        errorState.value = it.message ?: "Error SOP lote"
    }
}
