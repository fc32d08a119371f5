/*
 * Implements the disputes repository against a private HTTP backend, sending every request through
 * one shared API client and turning the JSON replies into Dispute objects. Write methods check
 * their arguments before sending anything. Replies are read leniently: ids, codes, creators, notes
 * and timestamps each have fallback keys, and missing fields get defaults.
 */
package com.briteren.app.data.repository

import android.content.Context

import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus

import java.net.URLEncoder
import java.time.Instant

import org.json.JSONArray
import org.json.JSONObject

class PrivateDisputesRepository(
    context: Context,
) : DisputesRepository {

    private val apiClient = PrivateServerApiClient(context)

    override suspend fun createDispute(
        shipmentId: String,
        reason: String,
        description: String,
    ): String {
        require(shipmentId.isNotBlank()) { "Envio requerido" }
        require(reason.isNotBlank()) { "Motivo requerido" }

        val payload = JSONObject()
            .put("shipmentId", shipmentId)
            .put("reason", reason.trim())
            .put("description", description.trim())

        // The reply must be a JSON object or the cast throws. The id may come back as disputeId or
        // as id, and a blank id fails with IllegalStateException instead of being returned empty.
        val response = apiClient.post("disputes", payload) as JSONObject
        val id = response.optString("disputeId").ifBlank { response.optString("id") }
        check(id.isNotBlank()) { "Private backend did not return dispute id" }
        return id
    }

    override suspend fun getDispute(id: String): Dispute? {
        if (id.isBlank()) return null
        val response = apiClient.get("disputes/$id") as JSONObject
        // The dispute may be wrapped under a dispute key or be the reply itself. A body with
        // neither id nor shipmentId counts as not found.
        val source = response.optJSONObject("dispute") ?: response
        if (!source.has("id") && !source.has("shipmentId")) return null
        return source.toDispute()
    }

    override suspend fun listDisputes(
        role: String,
        userId: String,
    ): List<Dispute> {
        // Both values are URL-encoded so that spaces or ampersands in them cannot break the query
        // string.
        val qs = "role=${encode(role)}&userId=${encode(userId)}"
        val response = apiClient.get("disputes?$qs") as JSONObject
        val items = response.optJSONArray("disputes") ?: JSONArray()
        return buildList {
            for (index in 0 until items.length()) {
                // Entries that are not objects are skipped. After sorting newest first, disputes
                // whose time was missing and defaulted to now end up at the top.
                items.optJSONObject(index)?.toDispute()?.let(::add)
            }
        }.sortedByDescending { it.createdAtMillis }
    }

    override suspend fun updateStatus(
        id: String,
        status: DisputeStatus,
        note: String?,
    ) {
        require(id.isNotBlank()) { "Disputa invalida" }
        val payload = JSONObject()
            .put("status", status.name)
            .apply {
                // A null or blank note is left out of the payload. The status is sent by its enum
                // name.
                note?.takeIf { it.isNotBlank() }?.let { put("note", it.trim()) }
            }
        apiClient.patch("disputes/$id/status", payload)
    }

    private fun JSONObject.toDispute(): Dispute {
        // A missing or unknown status becomes OPEN instead of failing the whole mapping.
        val statusValue = optString("status").ifBlank { "OPEN" }
        return Dispute(
            id = optString("id").ifBlank { optString("disputeId") },
            shipmentId = optString("shipmentId"),
            shipmentCode = optString("shipmentCode").ifBlank { optString("shipmentId") },
            reason = optString("reason"),
            description = optString("description"),
            status = runCatching { DisputeStatus.valueOf(statusValue) }.getOrDefault(DisputeStatus.OPEN),
            createdBy = optString("createdBy").ifBlank { optString("userId") },
            createdAtMillis = optMillis("createdAt", "createdAtMillis") ?: System.currentTimeMillis(),
            resolutionNote = optNullableString("resolutionNote") ?: optNullableString("note"),
        )
    }

    // Accepts a number, a numeric string or an ISO-8601 instant; the first usable key wins.
    private fun JSONObject.optMillis(vararg keys: String): Long? {
        for (key in keys) {
            if (!has(key) || isNull(key)) continue
            // For example, the string "123" returns 123. A string that is neither numeric nor ISO,
            // or a value of another type, moves on to the next key.
            when (val value = opt(key)) {
                is Number -> return value.toLong()
                is String -> {
                    if (value.isBlank()) continue
                    value.toLongOrNull()?.let { return it }
                    runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()?.let { return it }
                }
            }
        }
        return null
    }

    /**
     * Missing or blank values become null, so callers can chain fallbacks with the elvis operator.
     */
    private fun JSONObject.optNullableString(key: String): String? =
        optString(key).takeIf { it.isNotBlank() }

    private fun encode(raw: String): String = URLEncoder.encode(raw, "UTF-8")
}
