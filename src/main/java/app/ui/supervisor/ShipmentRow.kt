/*
 * A shipment's id, code and status, linked to a lot through lotId.
 */
package app.ui.supervisor

data class ShipmentRow(
    val id: String,
    val code: String,
    val status: String,
    val lotId: String
)
