/*
 * Pairs a reception code string with a Long expiry value.
 */
package app.ui.client

data class ReceptionCode(
    val code: String,
    val expiresAtMillis: Long
)
