/*
 * Turns a Firestore shipment document into a Shipment model, or null when it cannot. The code
 * field decides whether a document counts as a shipment. Text fields default to empty strings,
 * coordinates stay nullable, and status and creation time get fallback values.
 */
package com.briteren.app.data.repository

import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.google.firebase.firestore.DocumentSnapshot

/**
 * Returns null when the document does not exist or "code" is absent; any other missing text field becomes an
 * empty string.
 */
fun mapToShipment(doc: DocumentSnapshot): Shipment? {
    // The existence check runs first, so a deleted or never-written document is rejected before
    // any field is read.
    if (!doc.exists()) return null
    val code = doc.getString("code") ?: return null
    val origin = doc.getString("origin").orEmpty()
    val destination = doc.getString("destination").orEmpty()
    // A missing status resolves to CREATED, the same as an unreadable one. valueOf is
    // case-sensitive, so a stored "created" also fails and falls back to CREATED.
    val statusName = doc.getString("status") ?: "CREATED"
    // Unknown status values fall back to CREATED
    val status = runCatching { ShipmentStatus.valueOf(statusName) }.getOrElse { ShipmentStatus.CREATED }
    // Without a createdAt timestamp the mapping time is used, so the same document mapped twice
    // can yield two different createdAt values.
    val createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
    // Coordinates stay null when absent rather than becoming 0.0, so callers can tell a missing
    // position from one at latitude and longitude zero.
    return Shipment(
        id = doc.id,
        code = code,
        origin = origin,
        destination = destination,
        status = status,
        supervisorId = doc.getString("supervisorId").orEmpty(),
        deliveryId = doc.getString("deliveryId").orEmpty(),
        senderId = doc.getString("senderId").orEmpty(),
        receiverId = doc.getString("receiverId").orEmpty(),
        lotId = doc.getString("lotId").orEmpty(),
        currentHolder = doc.getString("currentHolder").orEmpty(),
        currentTransferId = doc.getString("currentTransferId").orEmpty(),
        createdAt = createdAt,
        originLat = doc.getDouble("originLat"),
        originLon = doc.getDouble("originLon"),
        destLat = doc.getDouble("destLat"),
        destLon = doc.getDouble("destLon"),
        currentLat = doc.getDouble("currentLat"),
        currentLon = doc.getDouble("currentLon"),
        destinationProvince = doc.getString("destinationProvince").orEmpty(),
        receiverName = doc.getString("receiverName").orEmpty(),
        receiverPhone = doc.getString("receiverPhone").orEmpty(),
        receiverAddress = doc.getString("receiverAddress").orEmpty(),
        receiverAddressOptional = doc.getString("receiverAddressOptional").orEmpty()
    )
}
