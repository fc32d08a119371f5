/*
 * Pairs a registered call's event id with its start time in milliseconds.
 */
package app.ui.shipment

data class ActiveCallLog(
    val eventId: String,
    val startedAtMs: Long
)
