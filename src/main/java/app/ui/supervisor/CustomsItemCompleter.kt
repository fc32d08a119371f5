/*
 * Completes one customs checklist item for the selected lot and refetches the checklist into
 * loadingState; on failure the exception message, or a fallback text, is written to errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

internal suspend fun customsItemCompleter(
    repository: LotSopRepository,
    selection: LotItem,
    itemId: String,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    runCatching {
        repository.completeItem(selection.id, "customs", itemId)
        // Reached only after completeItem succeeds.
        repository.getChecklist(selection.id, "customs")
    }.onSuccess {
        loadingState.value = it
    }.onFailure {
        errorState.value = it.message ?: "Error SOP aduanas"
    }
}
