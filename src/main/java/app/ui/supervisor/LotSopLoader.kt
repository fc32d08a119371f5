/*
 * Fetches the three SOP checklists for the lot held in lotState and writes each into its own
 * Compose state. The fetches run in turn and separately, so one failure leaves only that
 * checklist's state unchanged.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.LotSopRepository
import com.briteren.app.data.sop.SopChecklist

internal class LotSopLoader(
    private val lotState: MutableState<LotItem?>,
    private val sopRepository: LotSopRepository,
    private val lotChecklist: MutableState<SopChecklist?>,
    private val consolidationChecklist: MutableState<SopChecklist?>,
    private val customsChecklist: MutableState<SopChecklist?>
) {
    suspend operator fun invoke() {
        // With no lot loaded it returns without fetching anything.
        val lotId = lotState.value?.id ?: return
        runCatching { sopRepository.getChecklist(lotId, "lot_create") }.onSuccess { lotChecklist.value = it }
        runCatching { sopRepository.getChecklist(lotId, "consolidation") }.onSuccess { consolidationChecklist.value = it }
        runCatching { sopRepository.getChecklist(lotId, "customs") }.onSuccess { customsChecklist.value = it }
    }
}
