/*
 * Holds a transfer id with its QR token, an optional OTP and a required expiry in millis.
 */
package com.briteren.app.data.custody

data class CustodyTransferToken(
    val transferId: String,
    val qrToken: String,
    val otpCode: String?,
    val expiresAtMillis: Long,
)
