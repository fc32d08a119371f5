/*
 * Loads the shipments listed for the DELIVERY role and this profile, maps each into a
 * DeliveryShipment, and publishes the result through the Compose states it was given: on success
 * the list and selection are replaced, on failure only the error message is set.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.UserProfile

internal class LoadShipmentsCoroutine(
    private val repo: ShipmentsRepository,
    private val profile: UserProfile,
    private val shipments: MutableState<List<DeliveryShipment>>,
    private val selectedShipmentId: MutableState<String?>,
    private val errorMessage: MutableState<String?>
) {
    suspend fun load() {
        runCatching {
            repo.listForRole("DELIVERY", profile.id).map {
                DeliveryShipment(
                    id = it.id,
                    code = it.code.ifBlank { it.id },
                    status = it.status.name,
                    createdAt = it.createdAt
                )
            }
        }.onSuccess { rows ->
            shipments.value = rows.sortedByDescending { it.createdAt }
            // Selects the newest shipment after sorting, or null when the list is empty.
            selectedShipmentId.value = shipments.value.firstOrNull()?.id
        }.onFailure {
            errorMessage.value = it.message ?: "No se pudieron cargar envios."
        }
    }
}
