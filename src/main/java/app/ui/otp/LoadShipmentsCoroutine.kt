/*
 * Fetches the shipments for a role and profile id and stores them in the caller's state. It then
 * preselects one, or it records an error message if the fetch throws.
 */
package app.ui.otp

import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

suspend fun loadShipmentsCoroutine(
    shipmentsRepository: ShipmentsRepository,
    role: String,
    profile: UserProfile,
    shipmentsState: androidx.compose.runtime.MutableState<List<Shipment>>,
    selectedShipmentState: androidx.compose.runtime.MutableState<Shipment?>,
    errorState: androidx.compose.runtime.MutableState<String?>
) {
    runCatching {
        shipmentsRepository.listForRole(role, profile.id)
    }.onSuccess { list ->
        shipmentsState.value = list
        // An empty list leaves the selection null, which the screen shows as having no shipments.
        selectedShipmentState.value = list.firstOrNull()
    }.onFailure { error ->
        errorState.value = error.message ?: "No se pudieron cargar envíos"
    }
}
