/*
 * Carries what is needed to create a shipment: the route endpoints with optional coordinates, the
 * ids of the people involved, an optional lot, line items and receiver contact details.
 */
package com.briteren.app.data.repository

/**
 * Coordinates are nullable but have no default, so callers must pass them explicitly.
 */
data class ShipmentCreate(
    val code: String,
    val origin: String,
    val destination: String,
    val senderId: String,
    val receiverId: String,
    val supervisorId: String,
    val deliveryId: String,
    val lotId: String? = null,
    val originLat: Double?,
    val originLon: Double?,
    val destLat: Double?,
    val destLon: Double?,
    val currentLat: Double?,
    val currentLon: Double?,
    val items: List<ShipmentItemCreate> = emptyList(),
    val totalWeightKg: Double? = null,
    val estimatedValue: Double? = null,
    val destinationProvince: String? = null,
    val receiverName: String? = null,
    val receiverPhone: String? = null,
    val receiverAddress: String? = null,
    val receiverAddressOptional: String? = null,
    val clientNotes: String? = null,
)
