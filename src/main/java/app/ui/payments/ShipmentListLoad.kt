/*
 * Loads the shipments visible to a role and profile, narrows them to one lot and selects the
 * first.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

internal suspend fun loadShipmentList(
    lotId: String?,
    repository: ShipmentsRepository,
    role: String,
    profile: UserProfile,
    shipments: MutableState<List<Shipment>?>,
    selectedShipment: MutableState<Shipment?>,
    error: MutableState<String?>,
) {
    // Runs only when no lot id is given; a non-blank lotId returns without touching any state.
    if (!lotId.isNullOrBlank()) return
    runCatching { repository.listForRole(role, profile.id) }
        .onSuccess { list ->
            val filtered = list.filterNot { it.lotId.isNullOrBlank() }
            // Shipments without a lot are dropped first, then only those in the first shipment's
            // lot are kept. For example, lots [A, B, A] leave the two A shipments. An empty result
            // leaves an empty list and a null selection.
            val selectedLotId = filtered.firstOrNull()?.lotId
            shipments.value = if (selectedLotId == null) filtered else filtered.filter { it.lotId == selectedLotId }
            selectedShipment.value = shipments.value?.firstOrNull()
        }
        .onFailure { t -> error.value = t.message ?: "No se pudieron cargar envíos" }
}
