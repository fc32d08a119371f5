/*
 * Registers a call for a shipment through the repository and, once it returns an event id, stores
 * that id with the current time in activeCallLog, sets startCall to true and opens the dialer for
 * phone. If registration throws, the exception message, or a fallback text, goes into error
 * instead, and no dialer is opened.
 */
package app.ui.shipment

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briteren.app.data.contact.CallEventsRepository
import com.briteren.app.model.Shipment

suspend fun callStartCoroutine(
    callEventsRepository: CallEventsRepository,
    shipment: Shipment,
    callPurpose: String,
    callPhone: String,
    callSource: String,
    activeCallLog: MutableState<ActiveCallLog?>,
    startCall: MutableState<Boolean?>,
    ctx: Context,
    phone: String,
    error: MutableState<String?>
) {
    runCatching {
        callEventsRepository.startCall(
            shipmentId = shipment.id,
            toUid = callPurpose,
            fromRole = callPhone,
            toRole = callSource
        )
    }.onSuccess { eventId ->
        activeCallLog.value = ActiveCallLog(
            eventId = eventId,
            startedAtMs = System.currentTimeMillis()
        )
        // The call log is set before the dialer opens, so the state is already filled when the
        // dialer activity starts.
        startCall.value = true

        // Abrir el marcador del sistema (sin necesidad de CALL_PHONE necesariamente)
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only fills in the number, and the user must still press call.
            data = Uri.parse("tel:$phone")
        }
        // This runs inside onSuccess, after runCatching has finished, so an exception from
        // startActivity is not caught here and reaches the caller.
        ctx.startActivity(intent)
    }.onFailure {
        error.value = it.message ?: "No se pudo registrar la llamada"
    }
}
