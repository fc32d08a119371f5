/*
 * Holds a shipment's receiver contact, address and province, each defaulting to empty.
 */
package app.ui.shipment

data class DestinationInfo(
    val receiverName: String = "",
    val receiverPhone: String = "",
    val receiverAddress: String = "",
    val receiverAddressOptional: String = "",
    val destinationProvince: String = ""
)
