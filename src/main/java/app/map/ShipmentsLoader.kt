/*
 * Polls the shipments repository every 15 seconds while the given coroutine scope is active and
 * writes the results into shared Compose states. On success it fills allShipments and
 * activeDeliveries and clears errorMessage. On failure it empties every list, zeroes the counters
 * and sets an error message, so screens reading markers, routes, stops and the counters see blank
 * values. As a suspend function type, it must be started from a coroutine and runs until that
 * scope is cancelled.
 */
package app.map

import androidx.compose.runtime.MutableState

import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.MapPoint
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class ShipmentsLoader(val shipmentsRepository : ShipmentsRepository, val profile : UserProfile, val allShipments : MutableState<List<Shipment>>, val activeDeliveries : MutableState<List<Shipment>>, val errorMessage : MutableState<String?>, val markers : MutableState<List<MapPoint>>, val routes: MutableState<List<MapRoute>>,
                      val stops: MutableState<List<TripRow>>, val distanceMeters: MutableState<Int>, val durationMinutes: MutableState<Int>, val etaMinutes: MutableState<Int>,
                      val pendingCount: MutableState<Int>) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Given the profile information, retrieve the shipments
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Role and id are read once before the loop, so every poll uses the profile values from
        // the start.
        val realProfileRole = profile.role
        val realProfileId = profile.id
        while (scope.isActive) {
            runCatching {
                shipmentsRepository.listForRole(realProfileRole, realProfileId)
            }.onSuccess { loadedShipments ->
                val myShipments = if (realProfileRole == "DELIVERY") {
                    loadedShipments.filter { it.deliveryId == realProfileId }
                } else {
                    loadedShipments
                }
                allShipments.value = myShipments
                activeDeliveries.value = if (realProfileRole == "DELIVERY") {
                    // Uses the user's own filtered list: only this user's assigned shipments
                    // with an active status count.
                    myShipments.filter {
                        // A blank deliveryId excludes a shipment even if its status counts as
                        // active.
                        it.deliveryId.isNotEmpty() && MapScreenComponents.isActiveStatus(it.status.name)
                    }
                } else {
                    emptyList()
                }
                errorMessage.value = null
            }.onFailure { error ->
                allShipments.value = emptyList()
                activeDeliveries.value = emptyList()
                markers.value = emptyList()
                routes.value = emptyList()
                stops.value = emptyList()
                distanceMeters.value = 0
                durationMinutes.value = 0
                etaMinutes.value = 0
                pendingCount.value = 0
                // Falls back to the fixed text when the exception carries no message.
                errorMessage.value = error.message ?: "No se pudo cargar el mapa."
            }
            // delay is cancellable, so cancelling the scope during the wait also ends the loop.
            delay(15_000)
        }
    }

}
