/*
 * Keeps custody events per shipment id in memory, copying each seed list from
 * FakeShipments.custody into its own Compose state list the first time the object is used.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.briteren.app.model.CustodyEvent

import java.util.ArrayList

object FakeCustodyEvents {
    private val events = mutableStateMapOf<String, SnapshotStateList<CustodyEvent>>()

    init {
        FakeShipments.custody.forEach { (id, list) ->
            events[id] = list.toMutableStateList()
        }
    }

    /**
     * An id with no events yields an empty list instead of null.
     */
    fun listFor(shipmentId: String): List<CustodyEvent> = events[shipmentId] ?: emptyList()

    fun append(shipmentId: String, event: CustodyEvent) {
        // Creates the list on first append, so shipments absent from the seed data can still gain
        // events.
        val store = events.getOrPut(shipmentId) { ArrayList<CustodyEvent>().toMutableStateList() }
        store.add(event)
    }
}
