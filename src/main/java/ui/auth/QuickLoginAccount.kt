/*
 * Holds an email, a password and a last-used timestamp.
 */
package ui.auth

data class QuickLoginAccount(
    val email: String,
    val password: String,
    val lastUsed: Long
)
