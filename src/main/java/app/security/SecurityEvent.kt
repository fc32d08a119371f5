/*
 * An immutable log entry whose timestamp defaults to wall-clock milliseconds when it is created.
 */
package app.security

data class SecurityEvent(
    val type: String?,
    val message: String,
    val timestamp: Long = System.currentTimeMillis()
)
