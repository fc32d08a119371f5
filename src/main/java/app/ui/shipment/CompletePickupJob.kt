/*
 * Marks one pickup SOP checklist item done for a shipment, then reloads the pickup checklist
 * through loadChecklist; any failure only sets the error state.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope

private suspend fun completePickup(
    sop: SopRepository,
    shipment: Shipment,
    key: String,
    scope: CoroutineScope,
    pickupState: MutableState<SopChecklist?>,
    pickupLoadingState: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // key names the item within the "pickup" checklist of shipment.id.
    runCatching { sop.completeItem(shipment.id, "pickup", key) }
        .onSuccess {
            loadChecklist(scope, pickupState, sop, shipment, pickupLoadingState)
        }
        .onFailure { error.value = it.message ?: "Error SOP pickup" }
}
