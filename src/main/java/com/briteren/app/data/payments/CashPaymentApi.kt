/*
 * Creates and confirms cash payment sessions for a shipment through one of two backends: Firebase
 * callable functions, or a private server client over POST when AppConfig.isPrivateProvider is
 * true. Both public methods first throw an IllegalStateException while AppSession.previewMode is
 * set, so nothing reaches a backend. createSession returns a CashSession, whose sessionId, and
 * optionally its code or qrToken, are then passed to confirm, which returns a CashConfirmResult.
 * The private client is the injected one or, if none, a new one built from AppRuntime.context on
 * each call.
 */
package com.briteren.app.data.payments

import app.config.AppConfig

import kotlinx.coroutines.tasks.await

import org.json.JSONObject

import runtime.AppRuntime
import com.google.firebase.functions.FirebaseFunctions

class CashPaymentApi(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    /** Si es null, se instancia con [AppRuntime.context] en runtime. */
    private val apiClient: com.briteren.app.data.private_.PrivateServerApiClient? = null
) {
    /**
     * Read a millisecond value that may be returned either as a Number or as a numeric string.
     * The first key that is present and not null is used.
     */
    private fun optMillis(obj: JSONObject, vararg keys: String): Long? {
        for (key in keys) {
            if (!obj.has(key) || obj.isNull(key)) continue
            val raw = obj.opt(key)
            // A Number is truncated, so 12.9 gives 12; a String must parse as a whole Long, so
            // "5000" gives 5000 while "12.5" gives null and the loop tries the next key.
            when (raw) {
                is Number -> return raw.toLong()
                is String -> raw.toLongOrNull()?.let { return it.toLong() }
                else -> {}
            }
        }
        return null
    }

    private fun requirePrivateApi(): com.briteren.app.data.private_.PrivateServerApiClient {
        val injected = apiClient
        if (injected != null) return injected
        // error() throws an IllegalStateException when no context is set.
        val ctx = AppRuntime.context ?: error("App runtime context not initialized")
        return com.briteren.app.data.private_.PrivateServerApiClient(ctx)
    }

    suspend fun createSession(shipmentId: String, method: String): CashSession {
        if (com.briteren.app.data.AppSession.previewMode.value) {
            error("Modo auditoría: no se ejecutan acciones reales (create cash session).")
        }
        if (!AppConfig.isPrivateProvider) {
            val res = functions
                .getHttpsCallable("createCashPaymentSession")
                .call(mapOf("shipmentId" to shipmentId, "method" to method))
                .await().data as Map<*, *>

            // The casts throw if the response is not a map or if any field is missing or has
            // another type.
            return CashSession(
                sessionId = res["sessionId"] as String,
                expiresAtMillis = (res["expiresAt"] as Number).toLong(),
                code = res["code"] as String,
                qrToken = res["qrToken"] as String
            )
        }

        val api = requirePrivateApi()
        val body = JSONObject()
            .put("shipmentId", shipmentId)
            .put("method", method)
        val json = api.post("payments/cash-session", body)
        // Unlike the Firebase path, missing sessionId, code or qrToken fall back to defaults here;
        // only expiresAt is required.
        val sessionId = json.optString("sessionId")
        val expiresAt = optMillis(json, "expiresAt", "expiresAtMillis") ?: error("expiresAt missing")
        return CashSession(
            sessionId = sessionId,
            expiresAtMillis = expiresAt,
            code = json.optString("code"),
            qrToken = json.optString("qrToken")
        )
    }

    suspend fun confirm(sessionId: String, code: String? = null, qrToken: String? = null): CashConfirmResult {
        if (com.briteren.app.data.AppSession.previewMode.value) {
            error("Modo auditoría: no se ejecutan acciones reales (confirm cash payment).")
        }
        val payload = mutableMapOf(
            "sessionId" to sessionId
        ).apply {
            // Blank values are left out, so the payload may carry only sessionId.
            if (!code.isNullOrBlank()) put("code", code)
            if (!qrToken.isNullOrBlank()) put("qrToken", qrToken)
        }

        if (!AppConfig.isPrivateProvider) {
            val res = functions
                .getHttpsCallable("confirmCashPayment")
                .call(payload)
                .await().data as? Map<*, *> ?: emptyMap<Any?, Any?>()

            return CashConfirmResult(
                ok = (res["ok"] == true),
                reason = res["reason"] as? String
            )
        }

        val api = requirePrivateApi()
        val json = JSONObject(payload as Map<*, *>)
        val res = api.post("payments/cash-session/$sessionId/confirm", json)
        val ok = res.optBoolean("ok", false)
        // A blank reason becomes null, the same as a missing reason on the Firebase path.
        val reason = res.optString("reason").takeIf { it.isNotBlank() }
        return CashConfirmResult(ok = ok, reason = reason)
    }
}
