/*
 * Fetches one shipment by id into its state holder, or stores the failure message in the error
 * holder.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment

internal suspend fun loadShipmentDetail(
    shipmentId: String?,
    repository: ShipmentsRepository,
    shipment: MutableState<Shipment?>,
    error: MutableState<String?>,
) {
    // A null or blank id fetches nothing and leaves both holders unchanged.
    if (shipmentId.isNullOrBlank()) return
    runCatching { repository.getShipment(shipmentId) }
        .onSuccess { shipment.value = it }
        .onFailure { t -> error.value = t.message ?: "No se pudo cargar envío" }
}
