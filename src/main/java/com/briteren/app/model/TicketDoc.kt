/*
 * Holds one ticket: its amount, currency, receipt path and status, plus nullable fields for an
 * automatic decision and a validation.
 */
package com.briteren.app.model

/**
 * Every parameter has a default, which gives a no-argument constructor; a new ticket starts
 * SUBMITTED in UYU.
 */
data class TicketDoc(
    val uid: String = "",
    val status: String = "SUBMITTED",
    val amount: Double = 0.0,
    val currency: String = "UYU",
    val receiptPath: String = "",
    val createdAtMillis: Long? = null,
    val autoDecision: String? = null,
    val autoConfidence: Double? = null,
    val autoNotes: String? = null,
    val validatedBy: String? = null,
    val validatedAtMillis: Long? = null,
    val rejectionReason: String? = null
)
