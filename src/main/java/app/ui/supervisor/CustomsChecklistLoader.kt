/*
 * Loads the customs SOP checklist for the selected lot. It creates the checklist in the
 * repository, then fetches it, and publishes either the checklist into loadingState or a failure
 * message into errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist
import kotlin.coroutines.cancellation.CancellationException

@Composable
internal fun CustomsChecklistLoader(
    repository: LotSopRepository,
    selection: LotItem,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    // Keyed on selection.id, so switching lots cancels the running load and restarts it for the
    // new id.
    LaunchedEffect(selection.id) {
        runCatching {
            repository.initChecklist(selection.id, "customs")
            repository.getChecklist(selection.id, "customs")
        }.onSuccess {
            loadingState.value = it
        }.onFailure {
            // Cancellation caught by runCatching is rethrown so it ends the effect rather than
            // being reported.
            if (it is CancellationException) throw it
            errorState.value = it.message ?: "Error SOP aduanas"
        }
    }
}
