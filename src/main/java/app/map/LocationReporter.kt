/*
 * Pushes the latest device location to each active shipment assigned to the current delivery user,
 * throttled by a timestamp kept in shared Compose state. Callers may invoke report() repeatedly;
 * it returns early while no location is known or the role is not DELIVERY.
 */
package app.map

import androidx.compose.runtime.MutableState
import app.tracking.LocationSample
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.UserProfile

class LocationReporter(
    private val lastSentMillis: MutableState<Long>,
    private val locationState: MutableState<LocationSample?>,
    private val repository: ShipmentsRepository,
    private val profile: UserProfile
) {
    suspend fun report() {
        val location = locationState.value ?: return
        if (profile.role != "DELIVERY") return
        val now = System.currentTimeMillis()
        // Send at most one update every 20 seconds.
        if (now - lastSentMillis.value < 20000) return
        // The timestamp is stored before uploading, so a failed upload still blocks another try
        // for the next 20 seconds.
        lastSentMillis.value = now
        try {
            if (profile.role != "DELIVERY") return
            // Filtered again by deliveryId, so only shipments assigned to this user and in an
            // active status get the update.
            val active = repository.listForRole(role = "DELIVERY", userId = profile.id)
                .filter { it.deliveryId == profile.id }
                .filter { MapScreenComponents.isActiveStatus(it.status.name) }
            active.forEach { shipment ->
                // In the order the repositories declare them; their parameter names differ.
                repository.updateLocation(shipment.id, location.latitude, location.longitude, location.accuracy,
                    location.speed, location.bearing, location.timestamp, location.isMock)
            }
        } catch (e: Exception) {
            // Upload errors are ignored.
        }
    }
}
