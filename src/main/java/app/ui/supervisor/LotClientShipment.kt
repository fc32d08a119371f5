/*
 * Immutable record linking a shipment's code and destination to a client uid, with a nullable
 * status.
 */
package app.ui.supervisor

data class LotClientShipment(
    val shipmentId: String,
    val code: String,
    val destination: String,
    val clientUid: String,
    val status: String?
)
