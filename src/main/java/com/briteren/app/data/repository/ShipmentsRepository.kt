/*
 * Declares suspend operations for creating, reading, listing and updating shipments. Create and
 * update results come back as Result values.
 */
package com.briteren.app.data.repository

import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus

interface ShipmentsRepository {
    suspend fun createShipment(request: ShipmentCreate): Result<String>
    /**
     * The signature has no Result, so callers get only a Shipment or null.
     */
    suspend fun getShipment(shipmentId: String): Shipment?
    suspend fun listForRole(role: String, userId: String): List<Shipment>
    /** Actualiza estado. */
    suspend fun updateStatus(shipmentId: String, status: ShipmentStatus): Result<Unit>
    /**
     * Only the position is required; the motion metadata parameters default to null when omitted.
     */
    suspend fun updateLocation(
        shipmentId: String,
        lat: Double,
        lon: Double,
        accuracyM: Float? = null,
        speedMps: Float? = null,
        headingDeg: Float? = null,
        capturedAtMs: Long? = null,
        isMoving: Boolean? = null
    ): Result<Unit>
}
