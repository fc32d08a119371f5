/*
 * Rebuilds the map's markers, routes, trip list and counters from the shipment lists held in
 * Compose state, writing the results into other state holders. A delivery user works on its
 * shipments merged with its deliveries, while other roles use shipments only. Live positions are
 * fetched for non-client roles and looked up by user id. Each shipment then yields a delivery
 * marker (one per courier), a destination marker and a route between the two. Outputs are assigned
 * only after the loop ends, so observers see one complete set per call.
 */
package app.map

import androidx.compose.runtime.MutableState
import com.briteren.app.model.MapPoint
import com.briteren.app.data.repository.ServerLiveLocationsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile

class MapMarkersUpdater(
    private val profile: UserProfile,
    private val repository: ServerLiveLocationsRepository,
    private val shipments: MutableState<List<Shipment>>,
    private val deliveries: MutableState<List<Shipment>>,
    private val markers: MutableState<List<MapPoint>>,
    private val routes: MutableState<List<MapRoute>>,
    private val shipmentCount: MutableState<Int>,
    private val unassignedCount: MutableState<Int>,
    private val tripRows: MutableState<List<TripRow>>,
    private val deliveryCount: MutableState<Int>,
    private val activeCount: MutableState<Int>
) {
    suspend fun update() {
        val role = profile.role
        val tileSource = MapScreenComponents.voyagerTileSource
        val targetShipments = if (role == "DELIVERY") {
            // Keyed by id so a shipment found in both lists appears once; associateBy keeps the
            // later element, so the copy from deliveries wins.
            val merged = (shipments.value + deliveries.value).associateBy { it.id }.values.toList()
            merged
        } else {
            shipments.value
        }

        val includeDelivery = role != "CLIENT"
        // Clients get no live lookup, so their delivery markers can come only from coordinates
        // stored on the shipment.
        val liveLocations = if (role == "CLIENT") {
            emptyMap()
        } else {
            repository.fetchLiveLocations(targetShipments, includeDelivery)
        }

        val newMarkers = ArrayList<MapPoint>()
        val newRoutes = ArrayList<MapRoute>()
        val seenDelivery = mutableSetOf<String>()
        var unassigned = 0

        targetShipments.forEach { shipment ->
            val label = shipment.code.ifBlank { shipment.id }
            val statusName = shipment.status.name
            val deliveryId = shipment.deliveryId
            val receiverId = shipment.receiverId
            // An offer is an active shipment no courier has taken yet; it gets no delivery marker
            // and no route.
            val isOffer = role == "DELIVERY" && deliveryId.isNullOrBlank() && MapScreenComponents.isActiveStatus(statusName)
            val title = if (isOffer) "Pedido nuevo" else shipment.receiverName

            val deliveryLatLon = when {
                shipment.currentLat != null && shipment.currentLon != null -> {
                    LiveLocation(shipment.currentLat, shipment.currentLon)
                }
                !deliveryId.isNullOrBlank() -> liveLocations[deliveryId]?.let { LiveLocation(it.lat, it.lon) }
                else -> null
            }
            if (deliveryLatLon != null && !isOffer) {
                // Without a courier id the coordinates form the key, so two shipments at the same
                // point, e.g. loc:1.5,2.0, share one marker.
                val deliveryKey = if (!deliveryId.isNullOrBlank()) deliveryId else "loc:${deliveryLatLon.lat},${deliveryLatLon.lon}"
                if (seenDelivery.add(deliveryKey)) {
                    val deliveryTitle = "Delivery ${if (!deliveryId.isNullOrBlank()) deliveryId else label}"
                    newMarkers.add(MapPoint(id = deliveryKey, title = deliveryTitle, lat = deliveryLatLon.lat, lon = deliveryLatLon.lon, status = statusName, kind = "delivery", shipmentId = shipment.id))
                }
            }

            if (role == "CLIENT") {
                return@forEach
            }

            val destLatLon = when {
                // The receiver's live position, when known, takes precedence over the stored
                // destination.
                !receiverId.isNullOrBlank() && liveLocations[receiverId] != null -> {
                    val live = liveLocations[receiverId]!!
                    LiveLocation(live.lat, live.lon)
                }
                shipment.destLat != null && shipment.destLon != null -> {
                    LiveLocation(shipment.destLat, shipment.destLon)
                }
                else -> null
            }

            if (destLatLon != null) {
                val destTitle = "${if (title.isNullOrBlank()) "Cliente destino" else title} • $label"
                val destType = if (isOffer) "offer_destination" else "client_destination"
                newMarkers.add(MapPoint(id = shipment.id, title = destTitle, lat = destLatLon.lat, lon = destLatLon.lon, status = statusName, kind = destType, shipmentId = shipment.id))
            } else {
                // Counts shipments that have no destination position from either source.
                unassigned += 1
            }

            // A route needs both ends, so a shipment missing either position may still get a
            // marker but no line.
            if (!isOffer && deliveryLatLon != null && destLatLon != null) {
                newRoutes.add(MapRoute(deliveryLatLon.lat, deliveryLatLon.lon, destLatLon.lat, destLatLon.lon))
            }
        }

        markers.value = newMarkers
        routes.value = newRoutes
        shipmentCount.value = targetShipments.size
        unassignedCount.value = unassigned
        // Built from shipments alone, not the merged list, and ordered by status rank, then by
        // code.
        tripRows.value = shipments.value.map { shipment ->
            val destination = shipment.receiverAddress.ifBlank { shipment.destination }
            TripRow(
                id = shipment.id,
                code = shipment.code.ifBlank { shipment.id },
                status = shipment.status.name,
                clientName = shipment.receiverName.ifBlank { "Cliente destino" },
                destination = destination.ifBlank { "Sin dirección" }
            )
        }.sortedWith(TripStatusComparator().thenBy { it.code })
        deliveryCount.value = if (role == "DELIVERY") deliveries.value.size else 0
        activeCount.value = shipments.value.count { MapScreenComponents.isActiveStatus(it.status.name) }
    }
}
