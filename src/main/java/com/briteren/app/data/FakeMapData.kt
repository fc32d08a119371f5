/*
 * Builds map markers for a list of shipments by joining them on id with a fixed table of sender,
 * receiver and delivery coordinates. The caller's role decides which of each shipment's three
 * locations become markers, and the output keeps the table's order, not the order of the input
 * list.
 */
package com.briteren.app.data

import com.briteren.app.model.MapPoint
import com.briteren.app.model.Shipment

object FakeMapData {
    data class ShipmentGeo(
        val shipmentId: String,
        val code: String,
        val senderLat: Double,
        val senderLon: Double,
        val receiverLat: Double,
        val receiverLon: Double,
        val deliveryLat: Double,
        val deliveryLon: Double
    )

    /**
     * Shipments with ids other than "1" and "2" have no row here, so they never produce markers.
     */
    private val geo = listOf(
        ShipmentGeo("1", "WC-001", 25.7617, -80.1918, 40.4168, -3.7038, 38.9072, -77.0369),
        ShipmentGeo("2", "WC-002", 4.7110, -74.0721, 19.4326, -99.1332, 18.4655, -66.1057)
    )

    fun pointsFor(role: String, userId: String, shipments: List<Shipment>): List<MapPoint> {
        /**
         * Shipments without a matching row are dropped; for shipments ["2", "9"] only "2" yields
         * markers.
         */
        val ids = shipments.map { it.id }.toSet()
        val points = mutableListOf<MapPoint>()
        geo.filter { it.shipmentId in ids }.forEach { g ->
            val s = shipments.find { it.id == g.shipmentId }
            val status = s?.status?.name ?: "UNKNOWN"
            // Roles compare case-sensitively: ADMIN gets delivery, sender and receiver; SUPERVISOR
            // gets delivery and receiver; DELIVERY gets sender and receiver; any other string gets
            // only the delivery marker.
            when (role) {
                "ADMIN" -> {
                    // Marker ids are the kind prefix plus the shipment id, so they stay distinct
                    // because each geo row has its own shipment id.
                    points.add(MapPoint("del-${g.shipmentId}", "Delivery ${g.code}", g.deliveryLat, g.deliveryLon, status, "delivery", s?.deliveryId, g.shipmentId))
                    points.add(MapPoint("sender-${g.shipmentId}", "Cliente emisor ${g.code}", g.senderLat, g.senderLon, "SENDER", "client", s?.senderId, g.shipmentId))
                    points.add(MapPoint("receiver-${g.shipmentId}", "Cliente receptor ${g.code}", g.receiverLat, g.receiverLon, "RECEIVER", "client", s?.receiverId, g.shipmentId))
                }
                "SUPERVISOR" -> {
                    points.add(MapPoint("del-${g.shipmentId}", "Delivery ${g.code}", g.deliveryLat, g.deliveryLon, status, "delivery", s?.deliveryId, g.shipmentId))
                    points.add(MapPoint("receiver-${g.shipmentId}", "Cliente receptor ${g.code}", g.receiverLat, g.receiverLon, "RECEIVER", "client", s?.receiverId, g.shipmentId))
                }
                "DELIVERY" -> {
                    points.add(MapPoint("sender-${g.shipmentId}", "Cliente emisor ${g.code}", g.senderLat, g.senderLon, "SENDER", "client", s?.senderId, g.shipmentId))
                    points.add(MapPoint("receiver-${g.shipmentId}", "Cliente receptor ${g.code}", g.receiverLat, g.receiverLon, "RECEIVER", "client", s?.receiverId, g.shipmentId))
                }
                else -> {
                    points.add(MapPoint("del-${g.shipmentId}", "Delivery ${g.code}", g.deliveryLat, g.deliveryLon, status, "delivery", s?.deliveryId, g.shipmentId))
                }
            }
        }
        return points
    }
}
