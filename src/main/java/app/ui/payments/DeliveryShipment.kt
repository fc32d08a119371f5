/*
 * Holds a shipment's id, code, status and creation time.
 */
package app.ui.payments

public data class DeliveryShipment(
    val id: String,
    val code: String,
    val status: String,
    val createdAt: Long,
)
