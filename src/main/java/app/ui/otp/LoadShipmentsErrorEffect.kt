/*
 * Fetches the shipments for a role and profile, stores them and selects the first one; a failed
 * fetch instead writes the exception message, or a fixed fallback text when it has none, into the
 * error state.
 */
package app.ui.otp

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

suspend fun LoadShipmentsErrorEffect(
    repository: ShipmentsRepository,
    role: String,
    profile: UserProfile,
    shipments: MutableState<List<Shipment>>,
    selectedShipment: MutableState<Shipment?>,
    errorMessage: MutableState<String>
) {
    runCatching { repository.listForRole(role, profile.id) }
        .onSuccess { list ->
            shipments.value = list
            // An empty list gives a null selection.
            selectedShipment.value = list.firstOrNull()
        }
        .onFailure { err -> errorMessage.value = err.message ?: "No se pudieron cargar env\u00edos" }
}
