/*
 * Holds one security event's type, message and creation time as a Long.
 */
package app.ui.admin

data class SecurityEventItem(
    val type: String,
    val message: String,
    val createdAt: Long
)
