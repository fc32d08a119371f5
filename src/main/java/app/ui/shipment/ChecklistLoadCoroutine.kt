/*
 * Loads the pickup checklist and then the delivery checklist for a shipment, and puts each into
 * its Compose state.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment

suspend fun checklistLoadCoroutine(
    pickupChecklist: MutableState<SopChecklist?>,
    sopRepository: SopRepository,
    shipment: Shipment,
    deliveryChecklist: MutableState<SopChecklist?>
) {
    // The calls run in order, so if the pickup load throws, the delivery state keeps its old
    // value.
    pickupChecklist.value = sopRepository.getChecklist(shipment.id, "pickup")
    deliveryChecklist.value = sopRepository.getChecklist(shipment.id, "delivery")
}
