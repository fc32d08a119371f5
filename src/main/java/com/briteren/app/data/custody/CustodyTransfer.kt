/*
 * Describes a transfer between two uids for one shipment; the token, the OTP and both timestamps
 * are nullable.
 */
package com.briteren.app.data.custody

data class CustodyTransfer(
    val id: String,
    val shipmentId: String,
    val fromUid: String,
    val toUid: String,
    val status: String,
    val qrToken: String?,
    val otpCode: String?,
    val createdAtMillis: Long?,
    val expiresAtMillis: Long?,
)
