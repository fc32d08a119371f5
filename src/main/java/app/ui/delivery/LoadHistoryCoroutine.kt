/*
 * Fetches the delivery role's shipments for a profile, keeps only delivered or cancelled ones,
 * newest first, and writes either the list or an error message into the given Compose states.
 */
package app.ui.delivery

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.UserProfile

suspend fun loadHistory(
    errorState: MutableState<String?>,
    historyState: MutableState<List<Shipment>>,
    repository: ShipmentsRepository,
    profile: UserProfile
) {
    // Clears any earlier error before the new attempt.
    errorState.value = null
    val result = runCatching {
        // History only shows finished shipments
        repository.listForRole("DELIVERY", profile.id, )
            .filter { it.status == ShipmentStatus.DELIVERED || it.status == ShipmentStatus.CANCELLED }
            .sortedByDescending { it.createdAt }
    }
    // On failure the previous list stays and the exception message is shown, or a fixed fallback
    // text when it has none.
    result
        .onSuccess { historyState.value = it }
        .onFailure { errorState.value = it.message ?: "No se pudo cargar historial." }
}
