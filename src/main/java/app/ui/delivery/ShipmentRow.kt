/*
 * Flat display model for one shipment card. Coordinates, province and status may be null, and
 * clientUid keys the client-details lookup.
 */
package app.ui.delivery

data class ShipmentRow(
    val id: String,
    val code: String,
    val destination: String,
    val destinationProvince: String?,
    val receiverName: String,
    val receiverPhone: String,
    val receiverAddress: String,
    val receiverAddressOptional: String,
    val destLat: Double?,
    val destLon: Double?,
    val status: String?,
    val createdAt: Long,
    val clientUid: String
)
