package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment

suspend fun loadShipment(
    shipmentId: String,
    role: String,
    shipmentsRepository: ShipmentsRepository,
    pendingState: MutableState<Boolean?>,
    shipmentState: MutableState<Shipment?>,
    transferIdState: MutableState<String?>,
    supervisorIdState: MutableState<String>
) {
    // Set to null before the fetch. Exceptions from getShipment are not caught here and reach the
    // caller.
    pendingState.value = null
    shipmentState.value = shipmentsRepository.getShipment(shipmentId)
    // A blank transfer id becomes null, which makes loadTransfer clear the transfer instead of
    // polling.
    transferIdState.value = shipmentState.value?.currentTransferId?.takeIf { it.isNotBlank() }
    if (role == "DELIVERY") {
        supervisorIdState.value = shipmentState.value?.supervisorId ?: ""
    }
}
