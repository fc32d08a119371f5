/*
 * Requests a code-only cash session for the account and copies its id, code, QR token, expiry and
 * a status message into the caller's states. On failure, the exception message or a fallback goes
 * into the error state instead. Earlier session values are left unchanged on failure, and the
 * error state is not cleared on success.
 */
package app.ui.payments

import androidx.compose.runtime.MutableState
import com.briteren.app.data.payments.CashPaymentApi

/** Creates a code-only cash payment session and publishes its data, status or error to the given states. */
suspend fun CreateCashCodeSession(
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
    // runCatching turns any throwable from createSession into a failed result, so the request
    // failure never escapes this function.
    val result = runCatching {
        api.createSession(accountId, "CASH_CODE")
    }
    result.onSuccess { session ->
        sessionIdState.value = session.sessionId
        codeState.value = session.code
        qrTokenState.value = session.qrToken
        expiresAtState.value = session.expiresAtMillis
        statusState.value = "Sesion creada. Comparte codigo al cliente."
    }.onFailure { t ->
        errorState.value = t.message ?: "Error creando sesion"
    }
    // Runs after either branch, so loading always ends.
    loadingState.value = false
}
