/*
 * Holds an in-memory custody status per shipment that moves forward one step per next call; any
 * unseen shipment reads as CREATED, and DELIVERED is terminal.
 */
package com.briteren.app.data

import com.briteren.app.model.CustodyStatus

object FakeCustodyStore {

    // shipmentId -> estado operativo interno
    private val states: MutableMap<String, CustodyStatus> = mutableMapOf()

    fun get(shipmentId: String): CustodyStatus {
        // Unknown ids read as CREATED without being stored.
        return states[shipmentId] ?: CustodyStatus.CREATED
    }

    fun markDelivered(shipmentId: String) {
        states[shipmentId] = CustodyStatus.DELIVERED
    }

    // Avanza al siguiente estado
    fun next(shipmentId: String) {
        val current = get(shipmentId)
        val nextStatus = when (current) {
            CustodyStatus.CREATED -> CustodyStatus.PICKED_UP
            CustodyStatus.PICKED_UP -> CustodyStatus.IN_TRANSIT
            CustodyStatus.IN_TRANSIT -> CustodyStatus.OUT_FOR_DELIVERY
            // Here OUT_FOR_DELIVERY advances to DELIVERED, so four calls from CREATED reach
            // DELIVERED and further calls leave it there.
            CustodyStatus.OUT_FOR_DELIVERY -> CustodyStatus.DELIVERED
            CustodyStatus.DELIVERED -> CustodyStatus.DELIVERED
        }

        states[shipmentId] = nextStatus
    }
}
