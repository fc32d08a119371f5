/*
 * Polls the client's active shipments every 15 seconds until the given scope stops being active.
 * It writes each result into shipmentsState and any failure text into errorState.
 */
package app.ui.client

import androidx.compose.runtime.MutableState

import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.UserProfile

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend fun ClientShipmentsLoader(
    scope: kotlinx.coroutines.CoroutineScope,
    errorState: MutableState<String?>,
    shipmentsState: MutableState<List<Shipment>>,
    repository: ShipmentsRepository,
    profile: UserProfile
) {
    errorState.value = null
    while (scope.isActive) {
        runCatching {
            // Drops cancelled and delivered shipments and orders the rest oldest first by
            // createdAt.
            repository.listForRole("CLIENT", profile.id)
                .filter { it.status != ShipmentStatus.CANCELLED && it.status != ShipmentStatus.DELIVERED }
                .sortedBy { it.createdAt }
        }
            .onSuccess {
                shipmentsState.value = it
                // A success clears an earlier error, while a failure leaves the last list on
                // screen.
                errorState.value = null
            }
            .onFailure { error ->
                errorState.value = error.message ?: "Error cargando envios del cliente"
            }
        delay(15_000)
    }
}
