/*
 * Loads the lot_create SOP checklist for the selected lot. It creates the checklist in the
 * repository, then fetches it, and stores either the checklist in loadingState or a failure
 * message in errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

// --- SOP per-step checklist helpers ---

@Composable
internal fun LotCreateChecklistLoader(
    repository: LotSopRepository,
    selection: LotItem,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    // Keyed on selection.id, so a new selection cancels this load and starts another for the new
    // lot.
    LaunchedEffect(selection.id) {
        runCatching {
            repository.initChecklist(selection.id, "lot_create")
            repository.getChecklist(selection.id, "lot_create")
        }.onSuccess {
            loadingState.value = it
        }.onFailure {
            // runCatching catches cancellation too, so it is rethrown to let the effect end
            // without setting errorState.
            if (it is CancellationException) throw it
            errorState.value = it.message ?: "Error SOP lote"
        }
    }
}
