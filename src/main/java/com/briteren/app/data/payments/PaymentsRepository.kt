/*
 * Reads, creates, confirms and reviews shipment payments, and parses the two QR texts a payment
 * can be shown with. Most operations check AppConfig.isPrivateProvider on every call and then
 * either call the private server's REST paths through PrivateServerApiClient or use Firestore's
 * payments collection and FirebaseFunctions callables. The lot listing and the Mercado Pago calls
 * always go to the private server, whatever the flag says. Private-server JSON becomes PaymentInfo
 * through toPaymentInfo, which accepts either id key and either a timestamp or a millis field.
 * Writes refuse to run while AppSession.previewMode is true.
 */
package com.briteren.app.data.payments

import android.net.Uri
import app.config.AppConfig
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.data.repository.SessionIdentityRepository
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject
import com.briteren.app.model.Shipment
import runtime.AppRuntime
import com.google.firebase.functions.FirebaseFunctions
import java.net.URLEncoder
import java.time.Instant

/**
 * Each operation goes to the private server when AppConfig.isPrivateProvider is set, and otherwise
 * to Firestore and FirebaseFunctions.
 */
class PaymentsRepository(
    private val auth: FirebaseAuth = FirebaseAuth.getInstance(),
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val apiClient: PrivateServerApiClient? = null,
    private val identityRepository: SessionIdentityRepository? = null,
) {
    /**
     * Absent fields come through from both backends as empty strings and 0.0; the two millis
     * fields are null when the timestamp is missing or cannot be read.
     */
    data class PaymentInfo(
        val paymentId: String,
        val shipmentId: String,
        val lotId: String,
        val amount: Double,
        val currency: String,
        val status: String,
        val expiresAtMillis: Long?,
        val confirmedAtMillis: Long?,
        val supervisorReviewStatus: String = "",
        val supervisorReviewNote: String = "",
    )

    /**
     * code6 is kept as text, and parsePayQr checks neither its length nor its characters.
     */
    data class QrPay(
        val paymentId: String,
        val code6: String
    ) {
        /** The text of the payment's QR, as parsePayQr reads it. */
        val qrData: String get() = "v1|$paymentId|$code6"
    }

    /**
     * parseCashQr builds this only after trimming both fields and rejecting blank ones.
     */
    data class CashQr(
        val sessionId: String,
        val token: String
    )

    /**
     * When alreadyPaid is true, createMpPreference leaves every other field empty or zero.
     */
    data class MpPreferenceResult(
        val preferenceId: String,
        val initPoint: String,
        val alreadyPaid: Boolean,
        val amount: Double,
        val currency: String,
    )

    data class MpPaymentStatus(
        val paid: Boolean,
        val status: String,
        val amount: Double,
        val currency: String,
    )

    /**
     * A missing payment gives success(null); network and parse errors give a failure Result.
     */
    suspend fun getPaymentInfo(paymentId: String): Result<PaymentInfo?> {
        return runCatching {
            if (AppConfig.isPrivateProvider) {
                val api = requirePrivateApi()
                val response = api.get("payments/$paymentId")
                // The server may wrap the payment under "payment" or return it bare; a node with
                // neither id key counts as not found.
                val node = response.optJSONObject("payment") ?: response
                if (!node.has("id") && !node.has("paymentId")) return@runCatching null
                return@runCatching toPaymentInfo(node, fallbackId = paymentId)
            }

            // The document id is the payment id, so paymentId is used as given rather than read
            // from the document.
            val doc = db.collection("payments").document(paymentId).get().await()
            if (!doc.exists()) return@runCatching null
            PaymentInfo(
                paymentId = paymentId,
                shipmentId = doc.getString("shipmentId") ?: "",
                lotId = doc.getString("lotId") ?: "",
                amount = doc.getDouble("amount") ?: 0.0,
                currency = doc.getString("currency") ?: "",
                status = doc.getString("status") ?: "",
                expiresAtMillis = doc.getTimestamp("expiresAt")?.toDate()?.time,
                confirmedAtMillis = doc.getTimestamp("confirmedAt")?.toDate()?.time,
                supervisorReviewStatus = doc.getString("supervisorReviewStatus") ?: "",
                supervisorReviewNote = doc.getString("supervisorReviewNote") ?: ""
            )
        }
    }

    suspend fun getLatestPaymentForShipment(shipmentId: String): Result<PaymentInfo?> {
        return runCatching {
            if (AppConfig.isPrivateProvider) {
                val api = requirePrivateApi()
                val response = api.get("payments/latest?shipmentId=${encode(shipmentId)}")
                // Checked in order: a "payment" object, then the first element of a "payments"
                // array, then the bare response.
                val node = response.optJSONObject("payment")
                    ?: response.optJSONArray("payments")?.optJSONObject(0)
                    ?: response
                if (!node.has("id") && !node.has("paymentId")) return@runCatching null
                // toPaymentInfo still tries "paymentId" before this fallback, so the shipment id
                // becomes the payment id only when both id keys are blank.
                return@runCatching toPaymentInfo(node, fallbackId = node.optString("id").ifBlank { shipmentId })
            }

            // Only 50 documents are fetched, with no server-side order, so the newest is chosen on
            // the client and payments past those 50 are never seen.
            val snap = db.collection("payments")
                .whereEqualTo("shipmentId", shipmentId)
                .limit(50)
                .get()
                .await()
            if (snap.documents.isEmpty()) return@runCatching null

            // A payment without createdAt counts as 0. Given createdAt 1000 and a missing one, the
            // 1000 payment wins. Among equal values, the first document in the snapshot is kept.
            val best = snap.documents.maxByOrNull { d ->
                d.getTimestamp("createdAt")?.toDate()?.time ?: 0L
            } ?: return@runCatching null

            PaymentInfo(
                paymentId = best.id,
                shipmentId = best.getString("shipmentId") ?: "",
                lotId = best.getString("lotId") ?: "",
                amount = best.getDouble("amount") ?: 0.0,
                currency = best.getString("currency") ?: "",
                status = best.getString("status") ?: "",
                expiresAtMillis = best.getTimestamp("expiresAt")?.toDate()?.time,
                confirmedAtMillis = best.getTimestamp("confirmedAt")?.toDate()?.time,
                supervisorReviewStatus = best.getString("supervisorReviewStatus") ?: "",
                supervisorReviewNote = best.getString("supervisorReviewNote") ?: ""
            )
        }
    }

    /** The private server's payments of [lotId] in [status]. */
    suspend fun listLotPayments(lotId: String, status: String): List<PaymentInfo> {
        // Throws instead of returning a Result. A response with no "payments" array raises a
        // JSONException. Each entry gets an empty fallback id.
        val payments = requirePrivateApi().get("payments?lotId=${encode(lotId)}&status=${encode(status)}").getJSONArray("payments")
        return (0 until payments.length()).map { toPaymentInfo(payments.getJSONObject(it), fallbackId = "") }
    }

    /**
     * Parsea QR de efectivo neutro:
     * travelapp://pay?sid={sessionId}&t={token}
     */
    fun parseCashQr(text: String): CashQr? {
        val uri = runCatching { Uri.parse(text.trim()) }.getOrNull() ?: return null
        // getQueryParameter throws on opaque URIs such as "travelapp:pay", so those are rejected
        // before any query is read.
        if (!uri.isHierarchical) return null
        if (uri.scheme != "travelapp" || uri.host != "pay") return null

        val sid = uri.getQueryParameter("sid")?.trim().orEmpty()
        val token = uri.getQueryParameter("t")?.trim().orEmpty()
        if (sid.isBlank() || token.isBlank()) return null
        return CashQr(sessionId = sid, token = token)
    }

    // QR de pago: v1|{paymentId}|{code6}
    fun parsePayQr(text: String): QrPay? {
        // "v1|abc|123456" gives paymentId abc and code6 123456. "v2|abc|123456" and "v1|abc" give
        // null, and so does any text with an extra '|'.
        val parts = text.trim().split("|")
        if (parts.size != 3) return null
        if (parts[0] != "v1") return null
        return QrPay(paymentId = parts[1], code6 = parts[2])
    }

    suspend fun confirmPresentialPayment(
        paymentId: String,
        code6: String,
        channel: String,
    ): Result<Unit> {
        return runCatching {
            // Because this check runs inside runCatching, preview mode shows up as a failure
            // Result, not a thrown exception.
            if (AppSession.previewMode.value) {
                throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (confirm presential payment).")
            }
            if (AppConfig.isPrivateProvider) {
                val api = requirePrivateApi()
                // Both backends receive the channel under the key "mode"; the response body is
                // discarded.
                api.post(
                    path = "payments/$paymentId/confirm",
                    body = JSONObject()
                        .put("code6", code6)
                        .put("mode", channel)
                )
                return@runCatching
            }

            // The callable's returned data is ignored; only a call error fails the Result.
            functions
                .getHttpsCallable("confirmPresentialPayment")
                .call(
                    mapOf(
                        "paymentId" to paymentId,
                        "code6" to code6,
                        "mode" to channel
                    )
                )
                .await()
        }
    }

    // =========================================================
    // MERCADO PAGO
    // =========================================================

    suspend fun createMpPreference(shipmentId: String): Result<MpPreferenceResult> {
        // No provider-flag check and no preview-mode check here: this always calls the private
        // server.
        return runCatching {
            val api = requirePrivateApi()
            val response = api.post(
                path = "vcw/payments/mp/create-preference",
                body = JSONObject().put("shipment_id", shipmentId)
            )

            // No preference is created for a shipment the server reports as paid, so initPoint is
            // empty in that case.
            if (response.optBoolean("already_paid", false)) {
                MpPreferenceResult(
                    preferenceId = "",
                    initPoint = "",
                    alreadyPaid = true,
                    amount = 0.0,
                    currency = ""
                )
            } else {
                // Missing fields default to empty strings, 0.0 and the currency UYU.
                MpPreferenceResult(
                    preferenceId = response.optString("preference_id"),
                    initPoint = response.optString("init_point"),
                    alreadyPaid = false,
                    amount = response.optDouble("amount", 0.0),
                    currency = response.optString("currency", "UYU"),
                )
            }
        }
    }

    suspend fun getMpPaymentStatus(shipmentId: String): Result<MpPaymentStatus> {
        return runCatching {
            val api = requirePrivateApi()
            // An empty response reads as unpaid, with status not_started, amount 0.0 and currency
            // UYU.
            val response = api.get("vcw/payments/mp/status?shipment_id=${encode(shipmentId)}")
            MpPaymentStatus(
                paid = response.optBoolean("paid", false),
                status = response.optString("status", "not_started"),
                amount = response.optDouble("amount", 0.0),
                currency = response.optString("currency", "UYU"),
            )
        }
    }

    /** A presential QR charge of [amountText] for [shipment]; the created payment id and PIN. */
    suspend fun createQrPayment(shipment: Shipment, amountText: String, currency: String): QrPay {
        // A comma is accepted as the decimal mark, so "12,50" becomes 12.5. "1.234,5" turns into
        // "1.234.5", fails to parse, and throws IllegalArgumentException.
        val amount = amountText.replace(',', '.').toDoubleOrNull() ?: throw IllegalArgumentException("Monto invalido")
        val created = createPresentialPayment(shipment.id, amount, currency)
        // "paymentId" is read before "id". A missing key yields an empty string rather than an
        // error.
        return QrPay((created["paymentId"] ?: created["id"])?.toString().orEmpty(), created["code6"]?.toString().orEmpty())
    }

    suspend fun createPresentialPayment(
        shipmentId: String,
        amount: Double,
        currency: String
    ): Map<String, Any> {
        // Unlike the Result-returning calls, this method throws directly, including in preview
        // mode.
        if (AppSession.previewMode.value) {
            throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (create presential payment).")
        }
        if (AppConfig.isPrivateProvider) {
            val api = requirePrivateApi()
            val createdBy = requirePrivateIdentity()
            val response = api.post(
                path = "payments/presential",
                body = JSONObject()
                    .put("shipmentId", shipmentId)
                    .put("amount", amount)
                    .put("currency", currency)
                    .put("createdByUid", createdBy)
            )
            // JSON nulls are dropped, and nested objects and arrays become plain Maps and Lists.
            return response.toMap()
        }

        // Fails before the callable is invoked when no Firebase user is signed in.
        val createdByUid = auth.currentUser?.uid ?: throw IllegalStateException("Sin sesion iniciada")
        val res = functions
            .getHttpsCallable("createPresentialPayment")
            .call(
                mapOf(
                    "shipmentId" to shipmentId,
                    "amount" to amount,
                    "currency" to currency,
                    "createdByUid" to createdByUid
                )
            )
            .await()

        // If res.data is not a Map, a ClassCastException is thrown here; key and value types are
        // not checked.
        @Suppress("UNCHECKED_CAST")
        return res.data as Map<String, Any>
    }

    /**
     * Follows the same branching as confirmPresentialPayment. decision and note are sent exactly
     * as given.
     */
    suspend fun reviewPaymentBySupervisor(
        paymentId: String,
        decision: String,
        note: String
    ): Result<Unit> {
        return runCatching {
            if (AppSession.previewMode.value) {
                throw IllegalStateException("Modo auditoría: no se ejecutan acciones reales (review payment by supervisor).")
            }
            if (AppConfig.isPrivateProvider) {
                val api = requirePrivateApi()
                // The response body is discarded; only an HTTP or parse error fails the Result.
                api.post(
                    path = "payments/$paymentId/review",
                    body = JSONObject()
                        .put("decision", decision)
                        .put("note", note)
                )
                return@runCatching
            }

            functions
                .getHttpsCallable("reviewPresentialPaymentBySupervisor")
                .call(
                    mapOf(
                        "paymentId" to paymentId,
                        "decision" to decision,
                        "note" to note
                    )
                )
                .await()
        }
    }

    /**
     * Form encoding turns a space into '+' and '&' into %26, so ids cannot split the query string.
     */
    private fun encode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
    }

    /**
     * Without an injected client, every call builds a new PrivateServerApiClient from
     * AppRuntime.app, and it throws if that context is not set yet.
     */
    private fun requirePrivateApi(): PrivateServerApiClient {
        return apiClient ?: PrivateServerApiClient(
            AppRuntime.app ?: throw IllegalStateException("App runtime context not initialized")
        )
    }

    private fun requirePrivateIdentity(): String {
        // If the injected repository returns null, a new repository built from AppRuntime.app is
        // tried. A null or a blank id from either ends in "Sin sesion iniciada".
        val userId = identityRepository?.currentUserId()
            ?: SessionIdentityRepository(
                AppRuntime.app ?: throw IllegalStateException("App runtime context not initialized")
            ).currentUserId()
            ?: throw IllegalStateException("Sin sesion iniciada")
        if (userId.isBlank()) throw IllegalStateException("Sin sesion iniciada")
        return userId
    }

    private fun toPaymentInfo(node: JSONObject, fallbackId: String): PaymentInfo {
        // Precedence is "id", then "paymentId", then fallbackId: {"id":"","paymentId":"p9"} gives
        // p9.
        val paymentId = node.optString("id").ifBlank { node.optString("paymentId").ifBlank { fallbackId } }
        return PaymentInfo(
            paymentId = paymentId,
            shipmentId = node.optString("shipmentId"),
            lotId = node.optString("lotId"),
            amount = node.optDoubleValue("amount") ?: 0.0,
            currency = node.optString("currency"),
            status = node.optString("status"),
            expiresAtMillis = node.optMillis("expiresAt", "expiresAtMillis"),
            confirmedAtMillis = node.optMillis("confirmedAt", "confirmedAtMillis"),
            supervisorReviewStatus = node.optString("supervisorReviewStatus"),
            supervisorReviewNote = node.optString("supervisorReviewNote"),
        )
    }

    /**
     * A missing or JSON-null key gives null. A present value that is not numeric gives the NaN
     * that optDouble returns.
     */
    private fun JSONObject.optDoubleValue(key: String): Double? {
        if (!has(key) || isNull(key)) return null
        return optDouble(key)
    }

    /**
     * Keys are tried in order and the first usable value wins. A number is truncated to Long; a
     * string is read as epoch millis, or else as an ISO-8601 instant.
     * {"expiresAt":"abc","expiresAtMillis":1700} gives 1700, because "abc" fails both parses.
     */
    private fun JSONObject.optMillis(vararg keys: String): Long? {
        keys.forEach { key ->
            if (!has(key) || isNull(key)) return@forEach
            val raw = opt(key)
            when (raw) {
                is Number -> return raw.toLong()
                is String -> if (raw.isNotBlank()) {
                    raw.toLongOrNull()?.let { return it }
                    runCatching { Instant.parse(raw).toEpochMilli() }.getOrNull()?.let { return it }
                }
            }
        }
        // Reached only when no key holds a usable value.
        return null
    }

    /**
     * Recursive: nested objects pass back through toMap, and arrays go through toList.
     */
    private fun JSONObject.toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = opt(key)
            // Keys whose value is JSON null are left out, so callers see them as absent rather
            // than as JSONObject.NULL.
            if (value == null || value == JSONObject.NULL) continue
            map[key] = when (value) {
                is JSONObject -> value.toMap()
                is JSONArray -> value.toList()
                else -> value
            }
        }
        return map
    }

    /**
     * Elements keep their index order; nested objects and arrays are converted the same way as in
     * toMap.
     */
    private fun JSONArray.toList(): List<Any> {
        val list = mutableListOf<Any>()
        for (i in 0 until length()) {
            val value = opt(i) ?: continue
            list += when (value) {
                is JSONObject -> value.toMap()
                is JSONArray -> value.toList()
                else -> value
            }
        }
        return list
    }
}
