/*
 * Loads one dispute and then its evidence list into state holders owned by the caller. Each
 * request is wrapped separately, so the evidence request still runs when the dispute request
 * fails, and an evidence failure never hides a loaded dispute.
 */
package app.ui.dispute

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.DisputesRepository
import com.briteren.app.data.repository.ServerDisputeEvidenceRepository
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeEvidence

internal suspend fun loadDisputeDetail(
    errorState: MutableState<String?>,
    disputesRepository: DisputesRepository,
    disputeId: String,
    disputeState: MutableState<Dispute?>,
    evidenceRepository: ServerDisputeEvidenceRepository,
    evidenceState: MutableState<List<DisputeEvidence>>,
    evidenceErrorState: MutableState<String?>,
) {
    // A failed request leaves the earlier dispute or evidence value in place. Only the dispute
    // error is reset before loading.
    errorState.value = null
    runCatching { disputesRepository.getDispute(disputeId) }
        .onSuccess { disputeState.value = it }
        .onFailure { errorState.value = it.message ?: "Error cargando disputa" }

    runCatching { evidenceRepository.listEvidence(disputeId) }
        .onSuccess { evidenceState.value = it }
        .onFailure { evidenceErrorState.value = it.message ?: "Error cargando evidencia" }
}
