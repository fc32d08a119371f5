/*
 * Runs one lot-assignment call and writes its outcome into caller-owned Compose state: the success
 * message or the error message, never both.
 */
package app.ui.supervisor

import com.briteren.app.data.lots.FirebaseFunctionsRepository

suspend fun assignShipmentToLotCoroutine(
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    repository: FirebaseFunctionsRepository,
    lot: LotItem,
    shipment: ShipmentRow,
    successMessage: androidx.compose.runtime.MutableState<String?>,
    errorMessage: androidx.compose.runtime.MutableState<String?>
) {
    runCatching {
        repository.assignShipmentToLot(lot.id, shipment.id)
    }.onSuccess {
        successMessage.value = "Envio asignado"
    }.onFailure { e ->
        errorMessage.value = e.message ?: "Error asignando"
    }
    // Reached after success and failure alike, so loading ends whichever way the call went.
    isLoading.value = false
}
