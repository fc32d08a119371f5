/*
 * Persists a new shipment status and, only when the repository reports success, publishes a copy
 * of the shipment with that status and sends the status-change notification; failure only sets the
 * error message.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus

internal suspend fun updateShipmentStatus(
    repo: ShipmentsRepository,
    shipment: Shipment,
    newStatus: ShipmentStatus,
    error: MutableState<String?>,
    shipmentState: MutableState<Shipment?>,
    serverNotificationsRepository: ServerNotificationsRepository,
) {
    repo.updateStatus(shipment.id, newStatus)
        .onSuccess {
            // Built from the passed shipment, not re-fetched, so every other field keeps the
            // caller's values.
            val updated = shipment.copy(status = newStatus)
            shipmentState.value = updated
            notifyStatusChanged(serverNotificationsRepository, shipment, newStatus)
        }
        .onFailure { error.value = it.message ?: "Error actualizando" }
}
