/*
 * Holds one lot's fields as flat strings, numbers and epoch-millisecond times, filled by
 * LotRepository from either backend.
 */
package com.briteren.app.data.lots

data class LotRecord(
    val id: String,
    val status: String,
    val supervisorUid: String,
    val origin: String,
    val destination: String,
    val currency: String,
    val basePrice: Double,
    val assignedDeliveryId: String,
    val departureAtText: String,
    val returnAtText: String,
    val contactPhonesText: String,
    val createdAtMillis: Long,
    val updatedAtMillis: Long
)
