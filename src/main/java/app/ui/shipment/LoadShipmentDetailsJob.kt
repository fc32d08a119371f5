/*
 * Fetches a shipment and fills the screen's state holders in a fixed order: the shipment itself,
 * both SOP checklists, then contact phones and destination details. Each holder is written as soon
 * as its value arrives, so an exception midway leaves earlier ones set and later ones untouched,
 * with only the error message recorded.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment

private suspend fun loadShipmentDetails(
    shipmentsRepository: ShipmentsRepository,
    shipmentId: String,
    usersRepository: UsersRepository,
    sopRepository: SopRepository,
    error: MutableState<String?>,
    shipmentState: MutableState<Shipment?>,
    pickupChecklistState: MutableState<SopChecklist?>,
    deliveryChecklistState: MutableState<SopChecklist?>,
    senderPhoneState: MutableState<String?>,
    receiverPhoneState: MutableState<String?>,
    deliveryPhoneState: MutableState<String?>,
    destinationInfoState: MutableState<DestinationInfo?>,
) {
    // Cleared first so a previous failure does not linger after a retry.
    error.value = null
    try {
        val s = shipmentsRepository.getShipment(shipmentId)
        shipmentState.value = s
        // A missing shipment is published as null and stops here, so checklists, phones and
        // destination keep their prior values.
        if (s == null) {
            return
        }

        pickupChecklistState.value = sopRepository.getChecklist(s.id, "pickup")
        deliveryChecklistState.value = sopRepository.getChecklist(s.id, "delivery")

        // teléfono del repartidor
        if (!s.deliveryId.isBlank()) {
            deliveryPhoneState.value = usersRepository.getUser(s.deliveryId)?.phone
        }

        // datos remitente / receptor
        if (!s.senderId.isBlank()) {
            senderPhoneState.value = usersRepository.getUser(s.senderId)?.phone
        }
        if (!s.receiverId.isBlank()) {
            receiverPhoneState.value = usersRepository.getUser(s.receiverId)?.phone
        }
        destinationInfoState.value = DestinationInfo(
            receiverName = s.receiverName,
            receiverPhone = s.receiverPhone,
            receiverAddress = s.receiverAddress,
            receiverAddressOptional = s.receiverAddressOptional,
            destinationProvince = s.destinationProvince
        )
        // Overrides the phone looked up from the receiver's user record, so the phone stored on
        // the shipment wins whenever it is not blank.
        if (!s.receiverPhone.isBlank()) {
            receiverPhoneState.value = s.receiverPhone
        }
    } catch (e: Exception) {
        error.value = e.message ?: "Error cargando envío"
    }
}
