/*
 * Holds one payment for a shipment, with amount, status and creator; every field has a default, so
 * currency starts as UYU, status as PENDING, and confirmer and timestamps as null.
 */
package com.briteren.app.model

data class Payment(
    val shipmentCode: String = "",
    val amount: Double = 0.0,
    val currency: String = "UYU",
    val status: PaymentStatus = PaymentStatus.PENDING,

    val id: String = "",
    val shipmentId: String = "",
    val code: String = "",
    val createdBy: String = "",
    val confirmedBy: String? = null,
    val createdAtMillis: Long? = null,
    val confirmedAtMillis: Long? = null
)
