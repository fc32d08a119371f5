/*
 * Describes one lot in full: its route, base price and currency, assigned delivery person,
 * schedule strings and a millisecond update time.
 */
package app.ui.supervisor

data class LotItem(
    val id: String,
    val status: String,
    val origin: String,
    val destination: String,
    val currency: String,
    val basePrice: Double,
    val assignedDeliveryId: String,
    val assignedDeliveryName: String,
    val departureAtText: String,
    val returnAtText: String,
    val updatedAtMillis: Long
)
