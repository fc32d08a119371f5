/*
 * Sends lot actions to one of two backends and turns their replies into plain Kotlin values. Every
 * public method first checks AppConfig.isPrivateProvider. If it is set, the method calls a private
 * REST API through PrivateServerApiClient, with JSON bodies and paths that carry the lot id, and
 * returns early. Otherwise it calls a Firebase callable function of the same name with a map of
 * arguments and awaits the Task in the coroutine. Replies from both backends become LotInvite or
 * OpenLot, with empty strings, zero or false wherever a field is missing.
 */
package com.briteren.app.data.lots

import com.google.firebase.functions.FirebaseFunctions
import com.briteren.app.data.private_.PrivateServerApiClient
import app.config.AppConfig
import java.net.URLEncoder
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject
import runtime.AppRuntime

/**
 * Both collaborators come from the constructor. When apiClient is left null, every
 * private-provider call builds a fresh client through requirePrivateApi, so no client is cached
 * between calls.
 */
class FirebaseFunctionsRepository(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val apiClient: PrivateServerApiClient? = null
) {
    /**
     * Uses form encoding, so spaces become "+" and reserved characters are percent-escaped; for
     * example "a b&c" becomes "a+b%26c".
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    // Falls back to a client built on the app runtime context when none was injected.
    private fun requirePrivateApi(): PrivateServerApiClient {
        // If AppRuntime.appContext is null, this throws IllegalStateException out of whichever lot
        // method asked for the client, before any request is sent.
        return apiClient ?: PrivateServerApiClient(
            AppRuntime.appContext ?: throw IllegalStateException("App runtime context not initialized")
        )
    }

    /**
     * Returns the new lot's id. The nine arguments go out under the same key names on both
     * backends.
     */
    suspend fun createLot(
        supervisorUid: String,
        currency: String,
        basePrice: Double,
        notes: String,
        origin: String = "",
        destination: String = "",
        departureAtText: String = "",
        returnAtText: String = "",
        contactPhonesText: String = ""
    ): String {
        if (AppConfig.isPrivateProvider) {
            val response = requirePrivateApi().post(
                path = "lots",
                body = JSONObject()
                    .put("supervisorUid", supervisorUid)
                    .put("currency", currency)
                    .put("basePrice", basePrice)
                    .put("notes", notes)
                    .put("origin", origin)
                    .put("destination", destination)
                    .put("departureAtText", departureAtText)
                    .put("returnAtText", returnAtText)
                    .put("contactPhonesText", contactPhonesText)
            )
            // The private API may name the id "lotId" or "id". A blank lotId falls back to id, and
            // when both are absent the result is "", because optString returns an empty string for
            // missing keys.
            return response.optString("lotId").ifBlank { response.optString("id") }
        }
        return (
            functions.getHttpsCallable("createLot").call(
                mapOf(
                    "supervisorUid" to supervisorUid,
                    "currency" to currency,
                    "basePrice" to basePrice,
                    "notes" to notes,
                    "origin" to origin,
                    "destination" to destination,
                    "departureAtText" to departureAtText,
                    "returnAtText" to returnAtText,
                    "contactPhonesText" to contactPhonesText
                )
            ).await().data as Map<*, *>
        )["lotId"].toString()
    }

    /**
     * Joins with an invite code under the given role. On the private path the lot id goes in the
     * URL rather than the body, and the reply is ignored on both paths.
     */
    suspend fun joinLotByInvite(lotId: String, code: String, role: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post(
                path = "lots/$lotId/join",
                body = JSONObject()
                    .put("code", code)
                    .put("role", role)
            )
            return
        }
        functions.getHttpsCallable("joinLotByInvite").call(
            mapOf("lotId" to lotId, "code" to code, "role" to role)
        ).await()
    }

    suspend fun getLotInvite(lotId: String): LotInvite {
        if (AppConfig.isPrivateProvider) {
            val response = requirePrivateApi().get("lots/$lotId/invite")
            // Accepts a reply with the fields nested under "invite" as well as a flat reply. For
            // example, {"invite":{"inviteCode":"X"}} and {"inviteCode":"X"} give the same
            // LotInvite.
            val lot = response.optJSONObject("invite") ?: response
            return LotInvite(
                lotId = lot.optString("lotId").ifBlank { lotId },
                inviteCode = lot.optString("inviteCode"),
                inviteUrl = lot.optString("inviteUrl")
            )
        }
        val data = functions.getHttpsCallable("getLotInvite").call(mapOf("lotId" to lotId))
            .await().data as Map<*, *>
        // Each field is null-checked on its own, so a missing inviteCode or inviteUrl becomes ""
        // and not an exception.
        return LotInvite(
            lotId = data["lotId"]?.toString() ?: lotId,
            inviteCode = data["inviteCode"]?.toString() ?: "",
            inviteUrl = data["inviteUrl"]?.toString() ?: ""
        )
    }

    /**
     * Returns the open lots that can be joined, filtered by search. An empty search still sends
     * the parameter, giving "lots/open?search=".
     */
    suspend fun listOpenLotsForJoin(search: String = ""): List<OpenLot> {
        if (AppConfig.isPrivateProvider) {
            val response = requirePrivateApi().get("lots/open?search=${encode(search)}")
            return (response.optJSONArray("lots") ?: JSONArray()).toOpenLots()
        }
        val data = functions.getHttpsCallable("listOpenLotsForJoin").call(mapOf("search" to search))
            .await().data
        // If data is not a map, or "lots" is not a list, the result is an empty list rather than
        // an error.
        val raw = ((data as? Map<*, *>) ?: emptyMap<Any, Any>())["lots"]
        val list = raw as? List<*> ?: emptyList<Any>()
        // Entries that are not maps are dropped. Each remaining field is converted on its own,
        // defaulting to "" when absent.
        return list.mapNotNull { itRaw ->
            val map = itRaw as? Map<*, *> ?: return@mapNotNull null
            OpenLot(
                lotId = map["lotId"]?.toString() ?: "",
                status = map["status"]?.toString() ?: "",
                supervisorUid = map["supervisorUid"]?.toString() ?: "",
                supervisorName = map["supervisorName"]?.toString() ?: "",
                supervisorAlias = map["supervisorAlias"]?.toString() ?: "",
                origin = map["origin"]?.toString() ?: "",
                destination = map["destination"]?.toString() ?: "",
                notes = map["notes"]?.toString() ?: "",
                currency = map["currency"]?.toString() ?: "",
                basePrice = (map["basePrice"] as? Number)?.toDouble() ?: 0.0,
                departureAtText = map["departureAtText"]?.toString() ?: "",
                returnAtText = map["returnAtText"]?.toString() ?: "",
                assignedDeliveryId = map["assignedDeliveryId"]?.toString() ?: "",
                openedAtMs = (map["openedAtMs"] as? Number)?.toLong() ?: 0L,
                updatedAtMs = (map["updatedAtMs"] as? Number)?.toLong() ?: 0L,
                firstDeliveryOpen = (map["firstDeliveryOpen"] == true)
            )
        }
    }

    /**
     * Joins an open lot as a client. Only the lot id is sent, in the path, with an empty JSON
     * body.
     */
    suspend fun joinOpenLotAsClient(lotId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/join-open-client", JSONObject())
            return
        }
        functions.getHttpsCallable("joinOpenLotAsClient").call(mapOf("lotId" to lotId)).await()
    }

    /**
     * Closes the lot. The reply is discarded on both backends.
     */
    suspend fun closeLot(lotId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/close", JSONObject())
            return
        }
        functions.getHttpsCallable("closeLot").call(mapOf("lotId" to lotId)).await()
    }

    /**
     * Reopens a lot. It mirrors closeLot, sending only the lot id.
     */
    suspend fun reopenLot(lotId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/reopen", JSONObject())
            return
        }
        functions.getHttpsCallable("reopenLot").call(mapOf("lotId" to lotId)).await()
    }

    /**
     * On the private path both ids go into the URL and the body is empty. The callable gets them
     * as a map.
     */
    suspend fun assignShipmentToLot(lotId: String, shipmentId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/shipments/$shipmentId", JSONObject())
            return
        }
        functions.getHttpsCallable("assignShipmentToLot")
            .call(mapOf("lotId" to lotId, "shipmentId" to shipmentId)).await()
    }

    /**
     * Assigns targetUid to the lot under roleInLot. On the private path the lot id is in the path
     * and the other two values are in the body.
     */
    suspend fun assignUserToLot(lotId: String, targetUid: String, roleInLot: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post(
                path = "lots/$lotId/assign-user",
                body = JSONObject()
                    .put("targetUid", targetUid)
                    .put("roleInLot", roleInLot)
            )
            return
        }
        functions.getHttpsCallable("assignUserToLot").call(
            mapOf("lotId" to lotId, "targetUid" to targetUid, "roleInLot" to roleInLot)
        ).await()
    }

    /**
     * Only the lot id is sent, so which assignment is revoked is left to the backend.
     */
    suspend fun revokeLotAssignment(lotId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/revoke-assignment", JSONObject())
            return
        }
        functions.getHttpsCallable("revokeLotAssignment").call(mapOf("lotId" to lotId)).await()
    }

    /** Asks the lot's delivery people again to pick up its shipments. */
    suspend fun resendPickupRequest(lotId: String) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post("lots/$lotId/resend-pickup", JSONObject())
            return
        }
        functions.getHttpsCallable("resendPickupRequest").call(mapOf("lotId" to lotId)).await()
    }

    /**
     * Returns whether the first-delivery claim succeeded.
     */
    suspend fun claimFirstDelivery(lotId: String): Boolean {
        if (AppConfig.isPrivateProvider) {
            val response = requirePrivateApi().post("lots/$lotId/claim-first-delivery", JSONObject())
            // A private reply with no "ok" field counts as success (default true).
            return response.optBoolean("ok", true)
        }
        val data = functions.getHttpsCallable("claimFirstDelivery").call(mapOf("lotId" to lotId))
            .await().data as Map<*, *>
        // On Firebase, by contrast, success needs an explicit Boolean true. A missing field or a
        // non-Boolean value gives false.
        return data["ok"] == true
    }

    /**
     * Invite details. Fields the backend did not supply hold "".
     */
    data class LotInvite(
        val lotId: String,
        val inviteCode: String,
        val inviteUrl: String
    )

    /**
     * One joinable lot as shown to the user. Both parsers fill every field and use "", 0 or false
     * for data that is missing or of the wrong type.
     */
    data class OpenLot(
        val lotId: String,
        val status: String,
        val supervisorUid: String,
        val supervisorName: String,
        val supervisorAlias: String,
        val origin: String,
        val destination: String,
        val notes: String,
        val currency: String,
        val basePrice: Double,
        val departureAtText: String,
        val returnAtText: String,
        val assignedDeliveryId: String,
        val openedAtMs: Long,
        val updatedAtMs: Long,
        val firstDeliveryOpen: Boolean
    )

    /**
     * Parses the private API's "lots" array. Elements that are not JSON objects are skipped, so
     * the output can be shorter than length().
     */
    private fun JSONArray.toOpenLots(): List<OpenLot> {
        val out = mutableListOf<OpenLot>()
        for (index in 0 until length()) {
            val item = optJSONObject(index) ?: continue
            out += OpenLot(
                lotId = item.optString("lotId").ifBlank { item.optString("id") },
                status = item.optString("status"),
                supervisorUid = item.optString("supervisorUid"),
                supervisorName = item.optString("supervisorName"),
                supervisorAlias = item.optString("supervisorAlias"),
                origin = item.optString("origin"),
                destination = item.optString("destination"),
                notes = item.optString("notes"),
                currency = item.optString("currency"),
                basePrice = if (item.has("basePrice")) item.optDouble("basePrice") else 0.0,
                departureAtText = item.optString("departureAtText"),
                returnAtText = item.optString("returnAtText"),
                assignedDeliveryId = item.optString("assignedDeliveryId"),
                openedAtMs = item.optLong("openedAtMs"),
                updatedAtMs = item.optLong("updatedAtMs"),
                firstDeliveryOpen = item.optBoolean("firstDeliveryOpen", false)
            )
        }
        return out
    }
}
