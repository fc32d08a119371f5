/*
 * Pairs an OTP id and code with a non-null expiry time in milliseconds.
 */
package com.briteren.app.data.custody

data class DeliveryOtpToken(
    val otpId: String,
    val otpCode: String,
    val expiresAtMillis: Long,
)
