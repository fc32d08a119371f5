/*
 * Holds one shipment as an immutable value: its code, route, status, the ids of its supervisor,
 * delivery, sender, receiver and lot, and the current holder and transfer.
 */
package com.briteren.app.model

/**
 * Coordinates default to null; province and receiver details default to empty strings, and
 * totalAmount to 0.0.
 */
data class Shipment(
    val id: String,
    val code: String,
    val origin: String,
    val destination: String,
    val status: ShipmentStatus,
    val supervisorId: String,
    val deliveryId: String,
    val senderId: String,
    val receiverId: String,
    val lotId: String,
    val currentHolder: String,
    val currentTransferId: String,
    val createdAt: Long,
    val originLat: Double? = null,
    val originLon: Double? = null,
    val destLat: Double? = null,
    val destLon: Double? = null,
    val currentLat: Double? = null,
    val currentLon: Double? = null,
    val destinationProvince: String = "",
    // Datos del destinatario
    val receiverName: String = "",
    val receiverPhone: String = "",
    val receiverAddress: String = "",
    val receiverAddressOptional: String = "",
    // Lo que paga el cliente por el envio
    val totalAmount: Double = 0.0
)
