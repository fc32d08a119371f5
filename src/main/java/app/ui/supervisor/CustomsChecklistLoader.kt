package app.ui.supervisor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

@Composable
internal fun CustomsChecklistLoader(
    repository: LotSopRepository,
    selection: LotItem,
    loadingState: MutableState<SopChecklist?>,
    errorState: MutableState<String?>,
) {
    // Keyed on the lot id, so choosing another lot cancels this load and starts a new one.
    LaunchedEffect(selection.id) {
        runCatching {
            repository.initChecklist(selection.id, "customs")
        }.onSuccess {
            // Read only after initChecklist succeeds; on failure the previous checklist stays.
            loadingState.value = repository.getChecklist(selection.id, "customs")
        }.onFailure {
            errorState.value = it.message ?: "Error SOP aduanas"
        }
    }
}
