/*
 * Holds three demo shipments in a Compose snapshot list. Each refresh call gives every shipment a
 * randomly picked status, so screens that observe the list recompose as if live updates had
 * arrived.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import kotlin.random.Random

object FakeRealtimeShipments {

    private val statuses = listOf(
        ShipmentStatus.CREATED,
        ShipmentStatus.IN_TRANSIT,
        ShipmentStatus.OUT_FOR_DELIVERY,
        ShipmentStatus.DELIVERED
    )

    /**
     * The System.currentTimeMillis() argument of each entry is read when the object is first
     * accessed, not on refresh.
     */
    val live = mutableStateListOf(
        Shipment(
            "1",
            "WC-001",
            "Miami",
            "Madrid",
            ShipmentStatus.IN_TRANSIT,
            "sup-1",
            "del-1",
            "cli-1",
            "cli-2",
            "LOT-1001",
            "del-1",
            "",
            System.currentTimeMillis()
        ),
        Shipment(
            "2",
            "WC-002",
            "Bogotá",
            "CDMX",
            ShipmentStatus.OUT_FOR_DELIVERY,
            "sup-1",
            "del-1",
            "cli-1",
            "cli-2",
            "LOT-1001",
            "del-1",
            "",
            System.currentTimeMillis()
        ),
        Shipment(
            "3",
            "WC-003",
            "Lima",
            "Quito",
            ShipmentStatus.CREATED,
            "sup-1",
            "del-2",
            "cli-1",
            "cli-2",
            "LOT-1002",
            "del-2",
            "",
            System.currentTimeMillis()
        )
    )

    fun refresh() {
        // Simulación mínima: cambia status aleatoriamente para demo realtime
        for (i in live.indices) {
            val s = live[i]
            // Setting by index with copy keeps every other field and notifies observers. Each of
            // the four statuses is equally likely, including the current one, so a status can go
            // from DELIVERED back to CREATED between refreshes.
            live[i] = s.copy(
                status = statuses[Random.nextInt(statuses.size)]
            )
        }
    }
}
