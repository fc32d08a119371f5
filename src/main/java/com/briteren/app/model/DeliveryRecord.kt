/*
 * Immutable value pairing a shipment code with its receiver and a Long delivery time.
 */
package com.briteren.app.model

data class DeliveryRecord(
    val id: String,
    val shipmentCode: String,
    val deliveredAt: Long,
    val receiverName: String
)
