/*
 * Confirms custody of a QR payload: label "CLIENT" validates a pickup, any other label a transfer;
 * success sets msg, failure sets err, with generic text when the exception has no message.
 */
package app.ui.otp

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository

suspend fun confirmCustody( label: String, repo: CustodyRepository, payload: QrPayload, msg: MutableState<String?>, err: MutableState<String?> ) {
    val res = runCatching { if (label == "CLIENT") { repo.validatePickup(shipmentId = payload.id, qrToken = payload.token) } else { repo.validateTransfer(payload.id, payload.token) } }

    if(res.isSuccess) msg.value = if (label == "CLIENT") "✅ Recolección confirmada" else "✅ Traspaso confirmado"
    res.exceptionOrNull()?.let { e -> err.value = e.message ?: "Error validando" }
}
