/*
 * Creates the pickup SOP checklist for a shipment, then reloads it into the pickup state via
 * loadChecklist; a thrown exception instead writes its message, or a fixed fallback, to the error
 * state.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope

private suspend fun initPickupChecklist(
    sop: SopRepository,
    s: Shipment,
    scope: CoroutineScope,
    pickupState: MutableState<SopChecklist?>,
    pickupLoadingState: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    runCatching { sop.initChecklist(s.id, "pickup") }
        .onSuccess {
            loadChecklist(scope, pickupState, sop, s, pickupLoadingState)
        }
        .onFailure { error.value = it.message ?: "Error SOP pickup" }
}
