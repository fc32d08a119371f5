/*
 * Repeatedly loads the supervisor's lot state from the repository and exposes only an open lot, as
 * a LotSummary, in Compose state.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerSupervisorLotRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun LoadLotStateCoroutine(scope: CoroutineScope, profile: UserProfile, repository: ServerSupervisorLotRepository, state: MutableState<LotSummary?>) {
    // A blank profile id leaves nothing to query, so no polling starts.
    if (profile.id.isBlank()) return
    // Polls the supervisor's open lot every 15 seconds while the scope is active
    while (scope.isActive) {
        // runCatching swallows failures: the state keeps its last value and the loop tries again
        // after the delay.
        runCatching { repository.loadState(profile.id) }
            .onSuccess { lotState ->
                val lot = lotState.currentLot?.takeIf { it.status == "OPEN" }
                // Copies just the summary fields; assignedDeliveryId becomes assignedDelivery.
                state.value = lot?.let { active ->
                    LotSummary(
                        id = active.id,
                        status = active.status,
                        origin = active.origin,
                        destination = active.destination,
                        assignedDelivery = active.assignedDeliveryId,
                        assignedDeliveryName = active.assignedDeliveryName,
                        departureText = active.departureAtText
                    )
                }
            }
        // delay is a cancellable suspension, so cancelling the calling coroutine also ends the
        // loop here.
        delay(15_000)
    }
}
