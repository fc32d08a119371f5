/*
 * Holds a code with its expiry time, and marks it as unused by default.
 */
package com.briteren.app.model

data class OtpToken(
    val code: String,
    val expiresAt: Long,
    val used: Boolean = false
)
