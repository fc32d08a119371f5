/*
 * Same flow as the code-only session, but it requests the QR session type and uses a status text
 * that mentions both the QR and the code. Success fills the session states, and failure writes
 * only the error state. The loading flag is cleared in both cases.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.CashPaymentApi

/** Creates a QR cash payment session and publishes its data, status or error to the given states. */
suspend fun createCashQrSession(
    api: CashPaymentApi,
    accountId: String,
    sessionIdState: MutableState<String?>,
    codeState: MutableState<String?>,
    qrTokenState: MutableState<String?>,
    expiresAtState: MutableState<Long?>,
    statusState: MutableState<String?>,
    errorState: MutableState<String?>,
    loadingState: MutableState<Boolean>
) {
    // Any throwable from the API call becomes a failure result handled below rather than
    // propagating.
    val result = runCatching {
        api.createSession(accountId, "CASH_QR")
    }
    result.onSuccess { session ->
        sessionIdState.value = session.sessionId
        codeState.value = session.code
        qrTokenState.value = session.qrToken
        expiresAtState.value = session.expiresAtMillis
        statusState.value = "Sesion creada. Comparte QR o codigo al cliente."
    }.onFailure { t ->
        errorState.value = t.message ?: "Error creando sesion"
    }
    // Reset whether the session was created or not.
    loadingState.value = false
}
