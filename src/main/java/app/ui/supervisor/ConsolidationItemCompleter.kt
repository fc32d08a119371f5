/*
 * Marks one consolidation checklist item complete for the selected lot, then refetches the
 * checklist so loadingState holds the updated items; a failure's message, or a fallback text, goes
 * to errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

internal suspend fun consolidationItemCompleter(
    repository: LotSopRepository,
    selection: LotItem,
    itemId: String,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    runCatching {
        repository.completeItem(selection.id, "consolidation", itemId)
        // Runs only if completeItem returned without throwing.
        repository.getChecklist(selection.id, "consolidation")
    }.onSuccess {
        loadingState.value = it
    }.onFailure {
        errorState.value = it.message ?: "Error SOP consolidacion"
    }
}
