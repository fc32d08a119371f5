/*
 * Runs shipment custody actions: pickup QR codes, delivery OTPs, and custody transfers with their
 * validation, manual validation, revert and lookup. Every write method first refuses to run in
 * preview mode. It then branches on AppConfig.isPrivateProvider: Firebase callable functions by
 * default, or POST requests to the private server client. Callable responses are cast strictly,
 * while private-server JSON is read leniently, with id fallbacks and optMillis for timestamps.
 * Only the injected clients are held; when no apiClient is injected, a fresh private client is
 * built on each call.
 */
package com.briteren.app.data.custody

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerApiClient
import app.config.AppConfig
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import runtime.AppRuntime

/**
 * Defaults come from the Firebase singletons; a null apiClient makes every private-provider call
 * go through requirePrivateApi.
 */
class CustodyRepository(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val apiClient: PrivateServerApiClient? = null
) {
    /**
     * The callable path throws if any expected key is missing or has the wrong type; the private
     * path accepts blank strings for every field except the expiry.
     */
    suspend fun createPickupQr(shipmentId: String): PickupQrToken {
        // The preview check comes before any network call, so audit mode never creates a real
        // token.
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create pickup qr).")
        }
        if (!AppConfig.isPrivateProvider) {
            val result = functions.getHttpsCallable("createPickupQr")
                .call(mapOf("shipmentId" to shipmentId))
                .await()
            // expiresAt may come back as any Number, for example a Double, and is truncated to
            // Long milliseconds.
            val data = result.data as Map<*, *>
            return PickupQrToken(
                data["pickupId"] as String,
                data["qrPayload"] as String,
                data["code6"] as String,
                (data["expiresAt"] as Number).toLong()
            )
        }
        val client = apiClient ?: requirePrivateApi()
        val response = client.post(
            "custody/pickup",
            JSONObject().put("shipmentId", shipmentId)
        )
        return PickupQrToken(
            response.optString("pickupId").ifBlank { response.optString("id") },
            response.optString("qrPayload"),
            response.optString("code6"),
            response.optMillis("expiresAt", "expiresAtMillis")
                ?: throw IllegalStateException("expiresAt missing")
        )
    }

    /**
     * Same two-backend shape as createPickupQr, but with no code6; the id falls back from otpId to
     * id.
     */
    suspend fun createDeliveryOtp(shipmentId: String): DeliveryOtpToken {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create delivery otp).")
        }
        if (!AppConfig.isPrivateProvider) {
            val result = functions.getHttpsCallable("createDeliveryOtp")
                .call(mapOf("shipmentId" to shipmentId))
                .await()
            val data = result.data as Map<*, *>
            return DeliveryOtpToken(
                data["otpId"] as String,
                data["otpCode"] as String,
                (data["expiresAt"] as Number).toLong()
            )
        }
        val client = apiClient ?: requirePrivateApi()
        val response = client.post(
            "custody/delivery-otp",
            JSONObject().put("shipmentId", shipmentId)
        )
        return DeliveryOtpToken(
            response.optString("otpId").ifBlank { response.optString("id") },
            response.optString("otpCode"),
            response.optMillis("expiresAt", "expiresAtMillis")
                ?: throw IllegalStateException("expiresAt missing")
        )
    }

    /**
     * Callers pass whichever identifiers they have, such as a scanned qrToken or a typed code6;
     * null or blank ones are left out of the request.
     */
    suspend fun validatePickup(
        shipmentId: String? = null,
        pickupId: String? = null,
        qrToken: String? = null,
        code6: String? = null
    ) {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (validate pickup).")
        }
        // If every argument is null or blank, an empty map is still sent.
        val payload = buildMap {
            shipmentId?.takeIf { it.isNotBlank() }?.let { put("shipmentId", it) }
            pickupId?.takeIf { it.isNotBlank() }?.let { put("pickupId", it) }
            qrToken?.takeIf { it.isNotBlank() }?.let { put("qrToken", it) }
            code6?.takeIf { it.isNotBlank() }?.let { put("code6", it) }
        }
        if (!AppConfig.isPrivateProvider) {
            functions.getHttpsCallable("validatePickupQr").call(payload).await()
            return
        }
        val client = apiClient ?: requirePrivateApi()
        // The same map that feeds the callable is converted to JSON, so both backends receive
        // identical keys.
        client.post("custody/pickup/validate", JSONObject(payload))
    }

    /**
     * Both arguments are always sent; they are not blank-filtered as in validatePickup.
     */
    suspend fun validateDeliveryOtp(shipmentId: String, otpCode: String) {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (validate delivery otp).")
        }
        if (!AppConfig.isPrivateProvider) {
            functions.getHttpsCallable("validateDeliveryOtp")
                .call(mapOf("shipmentId" to shipmentId, "otpCode" to otpCode))
                .await()
            return
        }
        val client = apiClient ?: requirePrivateApi()
        client.post(
            "custody/delivery-otp/validate",
            JSONObject()
                .put("shipmentId", shipmentId)
                .put("otpCode", otpCode)
        )
    }

    /**
     * Unlike the other ids here, otpCode is optional: on the callable path a missing or non-string
     * value becomes null, and on the private path a blank value becomes null.
     */
    suspend fun createTransfer(shipmentId: String, toUid: String): CustodyTransferToken {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create transfer).")
        }
        if (!AppConfig.isPrivateProvider) {
            val result = functions.getHttpsCallable("createCustodyTransfer")
                .call(mapOf("shipmentId" to shipmentId, "toUid" to toUid))
                .await()
            val data = result.data as Map<*, *>
            return CustodyTransferToken(
                data["transferId"] as String,
                data["qrToken"] as String,
                data["otpCode"] as? String,
                (data["expiresAt"] as Number).toLong()
            )
        }
        val client = apiClient ?: requirePrivateApi()
        val response = client.post(
            "custody/transfers",
            JSONObject().put("shipmentId", shipmentId).put("toUid", toUid)
        )
        return CustodyTransferToken(
            response.optString("transferId").ifBlank { response.optString("id") },
            response.optString("qrToken"),
            response.optString("otpCode").takeIf { it.isNotBlank() },
            response.optMillis("expiresAt", "expiresAtMillis")
                ?: throw IllegalStateException("expiresAt missing")
        )
    }

    /**
     * transferId is always in the payload; on the private path it also appears in the URL. qrToken
     * and otpCode are added only when non-blank.
     */
    suspend fun validateTransfer(transferId: String, qrToken: String? = null, otpCode: String? = null) {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (validate transfer).")
        }
        // The map is typed Any so the callable and the JSONObject constructor both accept it.
        val payload = mutableMapOf<String, Any>("transferId" to transferId)
        qrToken?.takeIf { it.isNotBlank() }?.let { payload["qrToken"] = it }
        otpCode?.takeIf { it.isNotBlank() }?.let { payload["otpCode"] = it }

        if (!AppConfig.isPrivateProvider) {
            functions.getHttpsCallable("validateCustodyTransfer")
                .call(payload)
                .await()
            return
        }
        val client = apiClient ?: requirePrivateApi()
        client.post(
            "custody/transfers/$transferId/validate",
            JSONObject(payload)
        )
    }

    /**
     * The callable map carries note even when it is null, whereas JSONObject.put with a null value
     * drops the key, so the private server receives no note field.
     */
    suspend fun manualValidate(transferId: String, note: String?) {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (manual transfer).")
        }
        if (!AppConfig.isPrivateProvider) {
            functions.getHttpsCallable("manualCustodyValidation")
                .call(mapOf("transferId" to transferId, "note" to note))
                .await()
            return
        }
        val client = apiClient ?: requirePrivateApi()
        client.post(
            "custody/transfers/$transferId/manual-validate",
            JSONObject().put("note", note)
        )
    }

    /**
     * Uses the same note handling as manualValidate: a null note is sent explicitly to the
     * callable and omitted in the private JSON body.
     */
    suspend fun revert(transferId: String, note: String?) {
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (revert transfer).")
        }
        if (!AppConfig.isPrivateProvider) {
            functions.getHttpsCallable("revertCustodyTransfer")
                .call(mapOf("transferId" to transferId, "note" to note))
                .await()
            return
        }
        val client = apiClient ?: requirePrivateApi()
        client.post(
            "custody/transfers/$transferId/revert",
            JSONObject().put("note", note)
        )
    }

    /**
     * There is no preview-mode check here, because this is a read. Both backends return null for a
     * transfer that does not exist.
     */
    suspend fun getTransfer(transferId: String): CustodyTransfer? {
        if (!AppConfig.isPrivateProvider) {
            val doc = db.collection("custody_transfers").document(transferId).get().await()
            if (!doc.exists()) return null
            return mapToTransfer(doc.id, doc.data)
        }
        val client = apiClient ?: requirePrivateApi()
        val raw = client.get("custody/transfers/$transferId")
        // Accepts either a response wrapped in a "transfer" object or the bare transfer object.
        val payload = raw.optJSONObject("transfer") ?: raw
        // A payload with neither id key counts as not found, even though fallbackTransferId could
        // fill it.
        if (!payload.has("id") && !payload.has("transferId")) return null
        return payload.toTransfer(fallbackTransferId = transferId)
    }

    /**
     * Missing or non-string text fields become ""; timestamps are read only when stored as
     * Firestore Timestamp and become epoch milliseconds, otherwise null.
     */
    private fun mapToTransfer(transferId: String, data: Map<String, Any?>?): CustodyTransfer? {
        if (data == null) return null
        return CustodyTransfer(
            transferId,
            data["shipmentId"] as? String ?: "",
            data["fromUid"] as? String ?: "",
            data["toUid"] as? String ?: "",
            data["status"] as? String ?: "",
            data["qrToken"] as? String,
            data["otpCode"] as? String,
            (data["createdAt"] as? Timestamp)?.toDate()?.time,
            (data["expiresAt"] as? Timestamp)?.toDate()?.time
        )
    }

    /**
     * The id is taken from id, then transferId, then the requested id. Blank optional tokens
     * become null, matching createTransfer.
     */
    private fun JSONObject.toTransfer(fallbackTransferId: String): CustodyTransfer {
        val transferId = optString("id")
            .ifBlank { optString("transferId") }
            .ifBlank { fallbackTransferId }
        return CustodyTransfer(
            transferId,
            optString("shipmentId"),
            optString("fromUid"),
            optString("toUid"),
            optString("status"),
            optString("qrToken").takeIf { it.isNotBlank() },
            optString("otpCode").takeIf { it.isNotBlank() },
            optMillis("createdAt", "createdAtMillis"),
            optMillis("expiresAt", "expiresAtMillis")
        )
    }

    /**
     * Keys are tried in order, and the first usable value wins. A Number is truncated (1.9 becomes
     * 1). A digit string is parsed directly, so "1700000000000" becomes 1700000000000. An ISO-8601
     * instant string is converted to epoch milliseconds. Anything unparseable, including other
     * types, falls through to the next key.
     */
    private fun JSONObject.optMillis(vararg keys: String): Long? {
        for (key in keys) {
            // This guard skips both absent keys and explicit JSON nulls, so they never reach opt.
            if (!has(key) || isNull(key)) continue
            val value = opt(key)
            when (value) {
                is Number -> return value.toLong()
                is String -> {
                    if (value.isBlank()) continue
                    value.toLongOrNull()?.let { return it }
                    // runCatching turns a parse failure into null, so a malformed date moves on to
                    // the next key instead of throwing.
                    runCatching { java.time.Instant.parse(value).toEpochMilli() }.getOrNull()?.let { return it }
                }
            }
        }
        return null
    }

    /**
     * This needs AppRuntime.appContext to be set before any private-provider call. Otherwise it
     * throws.
     */
    private fun requirePrivateApi(): PrivateServerApiClient {
        val context = AppRuntime.appContext
            ?: throw IllegalStateException("App runtime context not initialized")
        return PrivateServerApiClient(context)
    }
}
