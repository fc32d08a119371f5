/*
 * Sends a new status for one shipment to the supervisor lot repository, then reports the change
 * through messageState or the failure through errorState, and clears busyState afterwards.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerSupervisorLotRepository

internal suspend fun shipmentStatusUpdater(
    busyState: MutableState<Boolean>,
    repository: ServerSupervisorLotRepository,
    shipment: ShipmentRow,
    newStatus: String,
    messageState: MutableState<String?>,
    errorState: MutableState<String?>,
) {
    runCatching {
        repository.updateShipmentStatus(shipment.id, newStatus)
    }.onSuccess {
        // For a shipment code S-12 and newStatus shipped this reads "Estado de S-12 → shipped".
        messageState.value = "Estado de ${shipment.code} → $newStatus"
    }.onFailure {
        errorState.value = it.message ?: "Error actualizando estado"
    }
    // Runs after success or failure alike, since runCatching catches every Throwable.
    busyState.value = false
}
