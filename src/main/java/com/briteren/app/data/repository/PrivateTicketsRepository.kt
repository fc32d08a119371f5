/*
 * Implements TicketsRepository over a private HTTP backend through a PrivateServerApiClient built
 * from the context. Receipt uploads go out as a multipart post, and listing, fetching, approving
 * and rejecting go out as GET or PATCH calls under tickets paths. JSON responses become TicketDoc
 * values through toTicket, which accepts several alternative key names and fills defaults for
 * missing ones. The class keeps no state besides the context and that client, so calls need no
 * particular order.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.net.Uri
import app.config.AppConfig
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.model.TicketDoc
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

class PrivateTicketsRepository(
    private val context: Context,
) : TicketsRepository {
    private val apiClient = PrivateServerApiClient(context)

    override suspend fun submitTicket(
        amount: Double,
        currency: String,
        uri: Uri,
    ): String {
        // The whole receipt is read into memory before the request; a null stream from the
        // resolver fails here with an IllegalStateException.
        val bytes = context.contentResolver.openInputStream(uri)?.use { input ->
            input.readBytes()
        } ?: error("No se pudo leer el recibo")
        // Both a null and a blank MIME type from the resolver fall back to image/jpeg.
        val contentType = context.contentResolver.getType(uri).orEmpty().ifBlank { "image/jpeg" }
        // The segment is cut again after the last slash, in case it still holds one; a missing or
        // blank name becomes receipt.jpg.
        val fileName = uri.lastPathSegment?.substringAfterLast('/')?.ifBlank { null } ?: "receipt.jpg"
        val response = apiClient.postMultipart(
            path = "tickets",
            fields = mapOf(
                "amount" to amount.toString(),
                "currency" to currency,
                "appSlug" to AppConfig.appName,
            ),
            fieldName = "receipt",
            fileName = fileName,
            contentType = contentType,
            fileBytes = bytes,
        ) as JSONObject
        // ticketId takes precedence over id; if both are blank the call fails instead of returning
        // an empty id.
        return response.optString("ticketId").ifBlank { response.optString("id") }.ifBlank {
            error("Private backend did not return ticket id")
        }
    }

    override suspend fun listPendingTickets(): List<Pair<String, TicketDoc>> {
        val response = apiClient.get("tickets/pending") as JSONObject
        // A response without a tickets array yields an empty list rather than an error.
        val array = response.optJSONArray("tickets") ?: JSONArray()
        return buildList {
            for (i in 0 until array.length()) {
                val ticket = array.optJSONObject(i) ?: continue
                // Entries that are not objects, or that carry neither id nor ticketId, are
                // skipped, so the list can be shorter than the array.
                val id = ticket.optString("id").ifBlank { ticket.optString("ticketId") }
                if (id.isBlank()) continue
                add(id to ticket.toTicket())
            }
        }
    }

    override suspend fun approveTicket(ticketId: String) {
        apiClient.patch("tickets/$ticketId/approve", JSONObject())
    }

    override suspend fun rejectTicket(
        ticketId: String,
        reason: String,
    ) {
        // A blank reason throws IllegalArgumentException before any request is sent; the reason
        // that is sent is trimmed.
        require(reason.isNotBlank()) { "Motivo requerido" }
        apiClient.patch(
            "tickets/$ticketId/reject",
            JSONObject().put("reason", reason.trim()),
        )
    }

    override suspend fun getTicket(ticketId: String): TicketDoc? {
        // A blank id returns null without calling the backend.
        if (ticketId.isBlank()) return null
        val response = apiClient.get("tickets/$ticketId") as JSONObject
        // The ticket may come wrapped under a ticket key or as the top-level object, and it counts
        // as found only if it has an id or a ticketId.
        val ticket = response.optJSONObject("ticket") ?: response
        return if (ticket.has("id") || ticket.has("ticketId")) ticket.toTicket() else null
    }

    /**
     * Missing fields get defaults: status SUBMITTED, amount 0.0 and currency UYU. receiptPath
     * takes the first non-blank of receiptUrl, downloadUrl, receiptPath and receiptKey.
     */
    private fun JSONObject.toTicket(): TicketDoc {
        return TicketDoc(
            uid = optString("uid").ifBlank { optString("userId") },
            status = optString("status").ifBlank { "SUBMITTED" },
            amount = optDoubleValue("amount") ?: 0.0,
            currency = optString("currency").ifBlank { "UYU" },
            receiptPath = optString("receiptUrl").ifBlank { optString("downloadUrl").ifBlank { optString("receiptPath") } }.ifBlank { optString("receiptKey") },
            createdAtMillis = optMillis("createdAt", "createdAtMillis"),
            autoDecision = optNullableString("autoDecision"),
            autoConfidence = optDoubleValue("autoConfidence"),
            autoNotes = optNullableString("autoNotes"),
            validatedBy = optNullableString("validatedBy"),
            validatedAtMillis = optMillis("validatedAt", "validatedAtMillis"),
            rejectionReason = optNullableString("rejectionReason"),
        )
    }

    /**
     * Returns null for an absent key or a JSON null; any other value goes through optDouble, which
     * gives NaN when it cannot convert.
     */
    private fun JSONObject.optDoubleValue(key: String): Double? {
        if (!has(key) || isNull(key)) return null
        return optDouble(key)
    }

    /**
     * A blank value is returned as null.
     */
    private fun JSONObject.optNullableString(key: String): String? {
        return optString(key).takeIf { it.isNotBlank() }
    }

    // Accepts numeric millis, numeric strings or ISO-8601 instants; first usable key wins.
    private fun JSONObject.optMillis(vararg keys: String): Long? {
        // A key whose string is blank or unparseable falls through to the next key. For example,
        // createdAt "abc" with createdAtMillis 5 gives 5, and a Number such as 12.9 is truncated
        // to 12.
        keys.forEach { key ->
            if (!has(key) || isNull(key)) return@forEach
            val raw = opt(key)
            when (raw) {
                is Number -> return raw.toLong()
                is String -> {
                    if (raw.isBlank()) return@forEach
                    val parsed = raw.toLongOrNull()
                        ?: runCatching { Instant.parse(raw).toEpochMilli() }.getOrNull()
                    if (parsed != null) return parsed
                }
            }
        }
        return null
    }
}
