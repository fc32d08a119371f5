package app.ui.supervisor

/**
 * Codes and destinations are held as single strings, not lists.
 */
data class ClientByShipmentSummary(
    val clientUid: String,
    val name: String,
    val pendingCount: Int,
    val paidCount: Int,
    val totalCount: Int,
    val shipmentCodes: String,
    val destinations: String
)
