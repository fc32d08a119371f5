/*
 * Keeps an in-memory set of shipments with their custody histories and works out which shipments
 * each role may see. The shipments sit in a Compose snapshot list, so screens that read it
 * recompose when updateStatus swaps in a changed copy. Custody is a plain read-only map keyed by
 * shipment id, and status changes do not touch it. Role filtering, lookup and the supervisor's
 * user set all scan the same list, so each one sees status updates at once.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.briteren.app.model.CustodyEvent
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus

object FakeShipments {
    /**
     * createdAt offsets are milliseconds before the moment this object first loads: 1800000 is 30
     * minutes and 7200000 is two hours.
     */
    val shipments: SnapshotStateList<Shipment> = mutableStateListOf(
        Shipment(
            id = "1",
            code = "WC-001",
                origin = "Miami",
                destination = "Madrid",
                status = com.briteren.app.model.ShipmentStatus.IN_TRANSIT,
            supervisorId = "sup-1",
            deliveryId = "del-1",
            senderId = "cli-1",
            receiverId = "cli-2",
                lotId = "LOT-1001",
                currentHolder = "del-1",
                currentTransferId = "",
                createdAt = System.currentTimeMillis() - 1800000
        ),
        Shipment(
            id = "2",
            code = "WC-002",
                origin = "Bogotá",
                destination = "CDMX",
                status = com.briteren.app.model.ShipmentStatus.DELIVERED,
            supervisorId = "sup-1",
            deliveryId = "del-1",
            senderId = "cli-1",
            receiverId = "cli-2",
                lotId = "LOT-1001",
                currentHolder = "del-1",
                currentTransferId = "",
                createdAt = System.currentTimeMillis() - 7200000
        )
    )

    val custody: Map<String, List<CustodyEvent>> = mapOf(
        "1" to listOf(
            CustodyEvent("CREATED", "Envío creado", "10:00", "cli-1", "sup-1"),
            CustodyEvent("PICKED_UP", "Recolectado por delivery", "12:00", "sup-1", "del-1"),
            CustodyEvent("IN_TRANSIT", "En tránsito", "18:00", "del-1", "del-1")
        ),
        "2" to listOf(
            CustodyEvent("CREATED", "Envío creado", "09:00", "cli-1", "sup-1"),
            CustodyEvent("DELIVERED", "Entregado al cliente", "16:30", "del-1", "cli-2")
        )
    )

    fun forRole(role: String, userId: String): List<Shipment> {
        // Roles are exact, case-sensitive strings, and any other value gives an empty list. CLIENT
        // matches as either sender or receiver, and ADMIN gets a copy, so later changes to the
        // list do not alter it.
        return when (role) {
            "CLIENT" -> shipments.filter { it.senderId == userId || it.receiverId == userId }
            "DELIVERY" -> shipments.filter { it.deliveryId == userId }
            "SUPERVISOR" -> shipments.filter { it.supervisorId == userId }
            "ADMIN" -> shipments.toList()
            else -> emptyList()
        }
    }

    fun byId(id: String): Shipment? = shipments.firstOrNull { it.id == id }

    fun updateStatus(id: String, status: com.briteren.app.model.ShipmentStatus) {
        val index = shipments.indexOfFirst { it.id == id }
        if (index >= 0) {
            // Assigning a copy instead of mutating in place lets the snapshot list notify readers.
            // An unknown id leaves the list unchanged.
            shipments[index] = shipments[index].copy(status = status)
        }
    }

    fun usersForSupervisor(supervisorId: String): Set<String> {
        // Collects the delivery, sender and receiver ids from the supervisor's shipments and drops
        // duplicates. For sup-1, both shipments give {del-1, cli-1, cli-2}. The supervisor's own
        // id is not included.
        return shipments.filter { it.supervisorId == supervisorId }.flatMap {
            listOf(it.deliveryId, it.senderId, it.receiverId)
        }.toSet()
    }
}
