/*
 * Creates the delivery SOP checklist for a shipment and, on success, reloads it into the delivery
 * state via loadChecklist; on failure the exception message, or a fallback text, goes to the error
 * state.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.sop.SopChecklist
import com.briteren.app.data.sop.SopRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope

private suspend fun initDeliveryChecklist(
    sop: SopRepository,
    s: Shipment,
    scope: CoroutineScope,
    deliveryState: MutableState<SopChecklist?>,
    deliveryLoadingState: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    runCatching { sop.initChecklist(s.id, "delivery") }
        .onSuccess {
            loadChecklist(scope, deliveryState, sop, s, deliveryLoadingState)
        }
        .onFailure { error.value = it.message ?: "Error SOP delivery" }
}
