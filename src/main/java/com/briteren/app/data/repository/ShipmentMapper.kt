package com.briteren.app.data.repository

import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import n2.i_2

/**
 * Returns null when doc.b() is false or "code" is absent; any other missing text field becomes an
 * empty string.
 */
fun mapToShipment(doc: i_2): Shipment? {
    if (!doc.b()) return null
    val code = doc.h("code") ?: return null
    val origin = doc.h("origin").orEmpty()
    val destination = doc.h("destination").orEmpty()
    // A missing status and an unrecognised one both become CREATED, because valueOf throws for
    // names outside ShipmentStatus.
    val statusName = doc.h("status") ?: "CREATED"
    // Unknown status values fall back to CREATED
    val status = runCatching { ShipmentStatus.valueOf(statusName) }.getOrElse { ShipmentStatus.CREATED }
    // Without createdAt the current time is used, so repeated mappings give different values.
    val createdAt = doc.i("createdAt")?.b()?.time ?: System.currentTimeMillis()
    return Shipment(
        id = doc.g(),
        code = code,
        origin = origin,
        destination = destination,
        status = status,
        supervisorId = doc.h("supervisorId").orEmpty(),
        deliveryId = doc.h("deliveryId").orEmpty(),
        senderId = doc.h("senderId").orEmpty(),
        receiverId = doc.h("receiverId").orEmpty(),
        lotId = doc.h("lotId").orEmpty(),
        currentHolder = doc.h("currentHolder").orEmpty(),
        currentTransferId = doc.h("currentTransferId").orEmpty(),
        createdAt = createdAt,
        originLat = doc.f("originLat"),
        originLon = doc.f("originLon"),
        destLat = doc.f("destLat"),
        destLon = doc.f("destLon"),
        currentLat = doc.f("currentLat"),
        currentLon = doc.f("currentLon"),
        destinationProvince = doc.h("destinationProvince").orEmpty(),
        receiverName = doc.h("receiverName").orEmpty(),
        receiverPhone = doc.h("receiverPhone").orEmpty(),
        receiverAddress = doc.h("receiverAddress").orEmpty(),
        receiverAddressOptional = doc.h("receiverAddressOptional").orEmpty()
    )
}
