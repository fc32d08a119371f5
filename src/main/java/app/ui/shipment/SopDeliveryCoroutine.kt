/*
 * Marks the delivery SOP item of a shipment complete with the given notes. On success it hands
 * scope and both checklist states to launchSopLoad. If completion throws, the exception message,
 * or a fallback text, is written to error.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope

suspend fun sopDeliveryCoroutine(
    sopRepository: SopRepository,
    shipment: Shipment,
    notes: String,
    scope: CoroutineScope,
    pickupChecklist: MutableState<SopChecklist?>,
    deliveryChecklist: MutableState<SopChecklist?>,
    error: MutableState<String?>
) {
    // launchSopLoad is reached only when completeItem returns normally, and any exception it
    // throws becomes the error text.
    runCatching { sopRepository.completeItem(shipment.id, "delivery", notes) }
        .onSuccess {
            // Reload both checklists once the delivery item is completed
            launchSopLoad(
                scope = scope,
                pickupChecklist = pickupChecklist,
                sopRepo = sopRepository,
                s = shipment,
                deliveryChecklist = deliveryChecklist
            )
        }
        .onFailure { error.value = it.message ?: "Error SOP delivery" }
}
