/*
 * Records a paid amount for a shipment with its receipt id, currency and paidAt time.
 */
package com.briteren.app.model

data class PaymentReceipt(
    val receiptId: String,
    val shipmentId: String,
    val amount: Double,
    val currency: String,
    val paidAt: Long
)
