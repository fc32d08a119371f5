/*
 * Loads a lot and finds a supervisor's lot id from one of two backends, chosen on every call by
 * AppConfig.isPrivateProvider: a private HTTP API that returns JSON, or Firestore documents. Both
 * paths map their data into the same LotRecord shape, filling absent text with empty strings, a
 * missing price with 0.0 and missing times with the current clock. The private path gets its
 * client through requirePrivateApi, which needs either an injected client or an initialized
 * AppRuntime.appContext.
 */
package com.briteren.app.data.lots

import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import java.time.Instant
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import runtime.AppRuntime

/**
 * apiClient may stay null when only the Firestore path is used; the private path then builds a
 * client on demand.
 */
class LotRepository(
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val apiClient: PrivateServerApiClient? = null
) {
    suspend fun getLot(lotId: String): LotRecord {
        return if (AppConfig.isPrivateProvider) {
            val client = requirePrivateApi()
            // The cast throws ClassCastException if the server returns anything other than a JSON
            // object, such as an array.
            val response = client.get("vcw/lots/$lotId") as JSONObject
            // Accepts both a wrapped body like {"lot": {...}} and a bare lot object.
            val json = response.optJSONObject("lot") ?: response
            // Blank fields fall back through ifBlank, so an empty supervisorUid tries
            // supervisorId, and an empty id keeps the requested lotId.
            LotRecord(
                id = json.optString("id").ifBlank { lotId },
                status = json.optString("status"),
                supervisorUid = json.optString("supervisorUid").ifBlank { json.optString("supervisorId") },
                origin = json.optString("origin"),
                destination = json.optString("destination"),
                currency = json.optString("currency"),
                basePrice = if (json.has("basePrice")) json.optDouble("basePrice") else 0.0,
                assignedDeliveryId = json.optString("assignedDeliveryId"),
                departureAtText = json.optString("departureAtText"),
                returnAtText = json.optString("returnAtText"),
                contactPhonesText = json.optString("contactPhonesText").ifBlank { json.optString("contactPhone") },
                createdAtMillis = parseMillis(json.opt("createdAt")) ?: System.currentTimeMillis(),
                updatedAtMillis = parseMillis(json.opt("updatedAt")) ?: System.currentTimeMillis()
            )
        } else {
        // A missing document still yields a record: its id comes from the reference, status
        // becomes "UNKNOWN" and the other fields take their defaults.
        val snap = db.collection("lots").document(lotId).get().await()
        // Unlike the JSON path, the ?: fallbacks here fire only when a field is absent or not a
        // string, not when it is an empty string.
        LotRecord(
            id = snap.id,
            status = snap.getString("status") ?: "UNKNOWN",
            supervisorUid = snap.getString("supervisorUid") ?: snap.getString("supervisorId").orEmpty(),
            origin = snap.getString("origin").orEmpty(),
            destination = snap.getString("destination").orEmpty(),
            currency = snap.getString("currency").orEmpty(),
            basePrice = snap.getDouble("basePrice") ?: 0.0,
            assignedDeliveryId = snap.getString("assignedDeliveryId").orEmpty(),
            departureAtText = snap.getString("departureAtText").orEmpty(),
            returnAtText = snap.getString("returnAtText").orEmpty(),
            contactPhonesText = snap.getString("contactPhonesText") ?: snap.getString("contactPhone").orEmpty(),
            createdAtMillis = snap.getTimestamp("createdAt")?.toDate()?.time ?: snap.getTimestamp("updatedAt")?.toDate()?.time ?: System.currentTimeMillis(),
            updatedAtMillis = snap.getTimestamp("updatedAt")?.toDate()?.time ?: snap.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
        )
        }
    }

    suspend fun getMyLotId(supervisorUid: String): String? {
        return if (AppConfig.isPrivateProvider) {
            val client = requirePrivateApi()
            val response = client.get("vcw/lots/mine") as JSONObject
            // The supervisorUid argument is not sent here; "lot_id" is tried before "id", and a
            // blank result becomes null.
            val id = response.optString("lot_id").ifBlank { response.optString("id") }.takeIf { it.isNotBlank() }
            id
        } else {
        val userSnap = db.collection("lot_users").document(supervisorUid).get().await()
        val ref = userSnap.getString("lotId")?.takeIf { it.isNotBlank() }
        // A non-blank lotId on the lot_users entry wins; only otherwise is the lots collection
        // queried.
        if (ref != null) return ref

        // Fall back to the open lot supervised by this user.
        val q = db.collection("lots")
            .whereEqualTo("supervisorUid", supervisorUid)
            .whereEqualTo("status", "OPEN")
            .limit(1L).get()
        // Returns null when no lot is OPEN for this supervisor; if several match, limit(1) picks
        // whichever Firestore returns first.
        val res = q.await()
        res.documents.firstOrNull()?.id
        }
    }

    private fun requirePrivateApi(): PrivateServerApiClient {
        // Without an injected client, every call builds a new one, and it fails with
        // IllegalStateException if the runtime context is unset.
        return apiClient ?: PrivateServerApiClient(AppRuntime.appContext ?: error("App runtime context not initialized"))
    }

    private fun parseMillis(value: Any?): Long? {
        // A string is read first as epoch milliseconds, then as an ISO-8601 instant; any other
        // type, or unparseable text, gives null.
        return when (value) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
            else -> null
        }
    }
}
