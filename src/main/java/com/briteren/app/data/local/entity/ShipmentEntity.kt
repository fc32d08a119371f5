/*
 * Maps each shipment to one Room row in the "shipments" table, keyed by its string id and holding
 * its route, parties, current holder and coordinates; nullable fields may be absent.
 */
package com.briteren.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every property except id has a default, so a row can be built from an id alone, starting with
 * status "CREATED", empty strings, null coordinates and zero timestamps.
 */
@Entity(tableName = "shipments")
data class ShipmentEntity(
    @PrimaryKey val id: String,
    val code: String = "",
    val origin: String = "",
    val destination: String = "",
    val status: String = "CREATED",
    val supervisorId: String = "",
    val deliveryId: String = "",
    val senderId: String = "",
    val receiverId: String = "",
    val lotId: String? = null,
    val currentHolder: String = "",
    val currentTransferId: String? = null,
    val createdAt: Long = 0L,
    val originLat: Double? = null,
    val originLon: Double? = null,
    val destLat: Double? = null,
    val destLon: Double? = null,
    val currentLat: Double? = null,
    val currentLon: Double? = null,
    val destinationProvince: String = "",
    val receiverName: String = "",
    val receiverPhone: String = "",
    val receiverAddress: String = "",
    val receiverAddressOptional: String = "",
    val syncedAt: Long = 0L
)
