/*
 * Saves RESOLVED with the current note text through the repository, then mirrors that change
 * locally.
 */
package app.ui.dispute

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.DisputesRepository
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus

suspend fun SetResolvedStatus(
  repository: DisputesRepository,
  dispute: Dispute,
  noteState: MutableState<String>,
  disputeState: MutableState<Dispute>,
) {
  repository.updateStatus(dispute.id, DisputeStatus.RESOLVED, noteState.value)
  // This runs only if updateStatus returns without throwing.
  disputeState.value = dispute.copy(status = DisputeStatus.RESOLVED, resolutionNote = noteState.value)
}
