/*
 * Holds one item's description and quantity as raw, unparsed text.
 */
package app.ui.shipment

data class ShipmentItemDraft(
    val description: String = "",
    val quantityText: String = ""
)
