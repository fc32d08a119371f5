/*
 * Polls the server for the supervisor's lot state and mirrors it into Compose state until the
 * caller's scope stops being active. Each round maps the lot and shipment records into LotItem and
 * ShipmentRow and clears errorMessage on success. On failure it sets errorMessage and keeps the
 * last loaded lists.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerSupervisorLotRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class SupervisorLotPoller(
    private val profile: UserProfile,
    private val repository: ServerSupervisorLotRepository,
    private val currentLot: MutableState<LotItem?>,
    private val shipmentsInLot: MutableState<List<ShipmentRow>>,
    private val shipmentsFree: MutableState<List<ShipmentRow>>,
    private val errorMessage: MutableState<String?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A blank profile id ends the poller at once, before any request.
        if (profile.id.isBlank()) return
        // Reload the lot state every 15 seconds while the scope is active.
        while (scope.isActive) {
            runCatching {
                repository.loadState(profile.id)
            }.onSuccess { state ->
                currentLot.value = state.currentLot?.let {
                    LotItem(it.id, it.status, it.origin, it.destination, it.currency, it.basePrice, it.assignedDeliveryId, it.assignedDeliveryName, it.departureAtText, it.returnAtText, it.updatedAtMillis)
                }
                shipmentsInLot.value = state.shipmentsInLot.map { ShipmentRow(it.id, it.code, it.status, it.lotId) }
                shipmentsFree.value = state.shipmentsFree.map { ShipmentRow(it.id, it.code, it.status, it.lotId) }
                errorMessage.value = null
            }.onFailure { error ->
                errorMessage.value = error.message ?: "Error cargando lote"
            }
            // The wait follows each round, so the first load happens immediately.
            delay(15_000)
        }
    }
}
