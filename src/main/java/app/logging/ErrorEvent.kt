/*
 * Carries one error message with its screen, user id and role.
 */
package app.logging

data class ErrorEvent(
    val message: String,
    val screen: String,
    val uid: String,
    val role: String
)
