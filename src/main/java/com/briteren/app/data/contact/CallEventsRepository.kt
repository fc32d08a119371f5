/*
 * Records call events either on a private server over HTTP or in the Firestore "contact_events"
 * collection, with AppConfig.isPrivateProvider choosing the backend on every call. startCall
 * creates an event and returns its id, and endCall needs that id to mark the same event as ended.
 * listCalls reads only from the private server. The caller's uid comes from the session identity,
 * then the signed-in Firebase user, then "unknown". If no apiClient is injected, each private
 * request builds a new PrivateServerApiClient from the app runtime context.
 */
package com.briteren.app.data.contact

import runtime.AppRuntime
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.data.repository.SessionIdentityRepository
import kotlinx.coroutines.tasks.await
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import org.json.JSONObject
import app.config.AppConfig

class CallEventsRepository(
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val auth: FirebaseAuth = FirebaseAuth.getInstance(),
    private val apiClient: PrivateServerApiClient? = null,
) {
    // Creates a CALL_ATTEMPT event and returns its id
    suspend fun startCall(
        shipmentId: String,
        toUid: String,
        fromRole: String,
        toRole: String,
    ): String {
        // This never throws, so an event is written even with no known user and then carries
        // "unknown" as fromUid.
        val me2 = currentUserId()
        if (AppConfig.isPrivateProvider) {
            val response = requirePrivateApi().post(
                "contact/calls",
                JSONObject()
                    .put("type", "CALL_ATTEMPT")
                    .put("shipmentId", shipmentId)
                    .put("fromUid", me2)
                    .put("toUid", toUid)
                    .put("roleFrom", fromRole)
                    .put("roleTo", toRole),
            ) as JSONObject
            // The server may answer with either "eventId" or "id"; if both are missing or blank,
            // the returned id is blank too.
            return response.optString("eventId").ifBlank { response.optString("id") }
        }
        // document() with no path makes a new random id on the client, so doc.id is known before
        // any write and no read-back is needed.
        val doc = db.collection("contact_events").document()
        val data = mapOf(
            "type" to "CALL_ATTEMPT",
            "shipmentId" to shipmentId,
            "fromUid" to me2,
            "toUid" to toUid,
            "roleFrom" to fromRole,
            "roleTo" to toRole,
            "startedAt" to FieldValue.serverTimestamp(),
            "createdAt" to FieldValue.serverTimestamp(),
        )
        doc.set(data, SetOptions.merge()).await()
        return doc.id
    }

    suspend fun endCall(eventId: String, durationSec: Long? = null) {
        if (AppConfig.isPrivateProvider) {
            val body = JSONObject()
            // durationSec goes in the body only when given.
            if (durationSec != null) body.put("durationSec", durationSec)
            requirePrivateApi().post("contact/calls/$eventId/end", body)
            return
        }
        val data = mutableMapOf<String, Any>(
            "endedAt" to FieldValue.serverTimestamp(),
        )
        if (durationSec != null) data["durationSec"] = durationSec
        // Firestore update() fails if the document does not exist, so eventId must be an id that
        // the Firestore branch of startCall returned.
        db.collection("contact_events").document(eventId).update(data).await()
    }

    /** The private server's logged calls, newest first, each as its fields. */
    suspend fun listCalls(): List<Map<String, Any>> {
        // This does not check isPrivateProvider. The response must be a JSONObject holding a
        // "calls" array, or the cast or getJSONArray throws.
        val calls = (requirePrivateApi().get("contact/calls") as JSONObject).getJSONArray("calls")
        // Each call object becomes a map of its top-level keys to their raw JSON values, so nested
        // objects stay JSONObject or JSONArray.
        return (0 until calls.length()).map { i -> calls.getJSONObject(i).let { c -> c.keys().asSequence().associateWith { c.get(it) } } }
    }

    // Prefers the session identity, then the signed-in Firebase user
    private fun currentUserId(): String {
        // runCatching turns a missing context into null instead of an exception, so the lookup
        // falls back to Firebase auth.
        val runtimeContext = runCatching {
            AppRuntime.appContext
                ?: throw IllegalStateException("App runtime context not initialized")
        }.getOrNull()
        val preferredUid = runtimeContext?.let { SessionIdentityRepository(it).currentUserId() }
            ?.takeIf { it.isNotBlank() }
        return preferredUid ?: auth.currentUser?.uid ?: "unknown"
    }

    /**
     * Unlike currentUserId, there is no fallback here: a missing runtime context throws
     * IllegalStateException.
     */
    private fun requirePrivateApi(): PrivateServerApiClient {
        return apiClient ?: PrivateServerApiClient(
            AppRuntime.appContext
                ?: throw IllegalStateException("App runtime context not initialized")
        )
    }
}
