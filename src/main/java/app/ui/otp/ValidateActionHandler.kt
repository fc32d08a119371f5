package app.ui.otp

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Valida el código capturado contra el envío seleccionado
fun validateAction(scope: CoroutineScope, selectedShipment: MutableState<String?>, err: MutableState<String?>, repo: CustodyRepository, otp: String, msg: MutableState<String?>) {
    scope.launch {
        // No selected shipment: nothing runs and nothing is shown.
        val shipmentId = selectedShipment.value ?: return@launch
        err.value = null
        // Whitespace is trimmed; any exception becomes err text, generic if it has no message.
        runCatching { repo.validateTransfer(shipmentId, otp.trim()) }
            .onSuccess { msg.value = "✅ Traspaso confirmado" }
            .onFailure { e -> err.value = e.message ?: "Error validando" }
    }
}
