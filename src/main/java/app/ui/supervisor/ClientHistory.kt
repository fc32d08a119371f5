/*
 * Immutable summary of one client's payment and shipment activity, including the destinations
 * used.
 */
package app.ui.supervisor

data class ClientHistory(
    val totalPaid: Double,
    val paymentsCount: Int,
    val shipmentsCount: Int,
    val destinations: List<String>
)
