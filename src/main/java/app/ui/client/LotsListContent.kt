/*
 * Acts as a LazyListScope builder function: when invoked, it adds one ShipmentItemContent entry
 * per open lot, keyed by lotId. The lot list is read from its State holder at that moment. Every
 * other state holder, the coroutine scope and the custody repository are passed unchanged to each
 * entry, so all entries share and write the same state. Because the class is itself a function of
 * LazyListScope, an instance can be passed wherever list content is expected.
 */
package app.ui.client

import androidx.compose.foundation.lazy.items

import com.briteren.app.data.lots.FirebaseFunctionsRepository.OpenLot

private class LotsListContent(
    private val lots: androidx.compose.runtime.MutableState<List<OpenLot>>,
    private val query: androidx.compose.runtime.MutableState<String>,
    private val busy: androidx.compose.runtime.MutableState<Boolean>,
    private val shipmentCount: androidx.compose.runtime.MutableState<Int>,
    private val selectedLot: androidx.compose.runtime.MutableState<String?>,
    private val errorMessage: androidx.compose.runtime.MutableState<String?>,
    private val messageState: androidx.compose.runtime.MutableState<String?>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val custodyRepository: com.briteren.app.data.custody.CustodyRepository,
    private val selectedState: androidx.compose.runtime.MutableState<Any?>
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    /**
     * The parameter named scope shadows the coroutine scope property, so this@LotsListContent.scope
     * is used for the coroutine scope.
     */
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyListScope) {
        // Read once per invocation, so every entry is built from the list as it stood at that
        // call.
        val values = lots.value
        // Keying by lotId keeps each entry's state attached to its lot when the list is reordered
        // or refreshed.
        scope.items(
            values,
            key = { it.lotId },
        ) { lot ->
            ShipmentItemContent(
                query = query,
                busy = busy,
                shipmentCount = shipmentCount,
                selectedLot = selectedLot,
                errorMessage = errorMessage,
                messageState = messageState,
                scope = this@LotsListContent.scope,
                custodyRepository = custodyRepository,
                selectedState = selectedState,
                lot = lot,
            )
        }
    }
}
