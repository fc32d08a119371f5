/*
 * Fetches the shipments visible to a role and profile, stores them and selects the first one; a
 * failed fetch is ignored, so both states keep their previous values.
 */
package app.ui.otp

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

suspend fun LoadShipmentsEffect(
    repository: ShipmentsRepository,
    role: String,
    profile: UserProfile,
    shipments: MutableState<List<Shipment>>,
    selectedShipment: MutableState<Shipment?>
) {
    runCatching { repository.listForRole(role, profile.id) }
        .onSuccess { list ->
            shipments.value = list
            // An empty list leaves the selection null.
            selectedShipment.value = list.firstOrNull()
        }
}
