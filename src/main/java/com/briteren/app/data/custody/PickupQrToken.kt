/*
 * Carries a pickup id, a QR payload, code6 and a non-null expiry in millis.
 */
package com.briteren.app.data.custody

data class PickupQrToken(
    val pickupId: String,
    val qrPayload: String,
    val code6: String,
    val expiresAtMillis: Long,
)
