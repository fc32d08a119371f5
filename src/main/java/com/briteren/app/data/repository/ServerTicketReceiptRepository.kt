/*
 * Resolves a stored receipt reference for a ticket into a full URL. Absolute http(s) links pass
 * through unchanged. With the private provider, a path starting with "/" is appended to the base
 * URL; otherwise the server's receipt record is asked for a link. In all other cases the reference
 * is treated as a Firebase Storage path and its download URL is awaited.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.google.firebase.storage.FirebaseStorage
import com.briteren.app.data.private_.PrivateServerApiClient
import app.config.AppConfig
import kotlinx.coroutines.tasks.await

class ServerTicketReceiptRepository(context: Context) {
    private val apiClient = PrivateServerApiClient(context)

    suspend fun resolveUrl(ticketId: String, rawUrl: String): String? {
        val normalized = rawUrl.trim()
        if (normalized.isBlank()) return null
        if (normalized.startsWith("http://") || normalized.startsWith("https://")) return normalized

        if (AppConfig.isPrivateProvider) {
            if (normalized.startsWith("/")) {
                return "${AppConfig.baseUrl}$normalized"
            }
            // A failed request becomes null instead of throwing, so the fallbacks below still run.
            val response = runCatching { apiClient.get("tickets/$ticketId/receipt") }.getOrNull()
            // The link may sit inside a nested receipt object or at the top level.
            val embedded = response?.optJSONObject("receipt") ?: response
            // Tries url, then downloadUrl, then receiptUrl, and keeps the first one that isn't
            // blank.
            val resolved = embedded?.optString("url").orEmpty().ifBlank {
                embedded?.optString("downloadUrl").orEmpty()
            }.ifBlank {
                embedded?.optString("receiptUrl").orEmpty()
            }
            if (resolved.isNotBlank()) return resolved
            // No URL from the server: build one from the stored path's last segment
            return "${AppConfig.baseUrl}/${normalized.substringAfterLast('/')}"
        }

        return FirebaseStorage.getInstance().reference.child(normalized).downloadUrl.await().toString()
    }
}
