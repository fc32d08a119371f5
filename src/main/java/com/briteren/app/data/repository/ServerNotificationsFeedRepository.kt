/*
 * Reads a user's notification feed and marks entries read, using the private server or Firestore
 * as AppConfig.isPrivateProvider selects on each call. Both read paths build NotificationFeedItem
 * values. Server JSON rows are checked inline and their time goes through parseMillis; Firestore
 * documents go through mapNotification. Records without a title, or on the server without an id,
 * are dropped, and a missing timestamp becomes the current time. markRead and markAllRead set the
 * read flag through the same backend switch.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant

class ServerNotificationsFeedRepository(context: Context) {
    private val apiClient = PrivateServerApiClient(context.applicationContext)

    /**
     * Returns null when the title field is missing, so the mapNotNull in listNotifications drops
     * that document. A missing message becomes empty, a missing read becomes false and a missing
     * createdAt becomes now.
     */
    private fun mapNotification(doc: DocumentSnapshot): NotificationFeedItem? {
        val title = doc.getString("title") ?: return null
        return NotificationFeedItem(
            id = doc.id,
            title = title,
            message = doc.getString("message").orEmpty(),
            read = doc.getBoolean("read") ?: false,
            createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
        )
    }

    suspend fun listNotifications(userId: String, fresh: Boolean): List<NotificationFeedItem> {
        if (userId.isBlank()) return emptyList()
        if (AppConfig.isPrivateProvider) {
            // fresh only adds fresh=true to the query string on this path.
            val suffix = if (fresh) "notifications?userId=$userId&fresh=true" else "notifications?userId=$userId"
            val json = apiClient.get(suffix)
            val rows = json.optJSONArray("notifications") ?: JSONArray()
            val out = mutableListOf<NotificationFeedItem>()
            for (i in 0 until rows.length()) {
                val row = rows.optJSONObject(i) ?: continue
                // A row whose id is blank or missing falls back to its notificationId field.
                val id = row.optString("id").ifBlank { row.optString("notificationId") }
                val title = row.optString("title")
                if (id.isBlank() || title.isBlank()) continue
                // A number, a numeric string or an ISO-8601 instant string are all accepted. For
                // example, "1700000000000" gives 1700000000000L directly, without reaching
                // Instant.parse.
                val createdAt = parseMillis(row.opt("createdAt")) ?: System.currentTimeMillis()
                out.add(
                    NotificationFeedItem(
                        id = id,
                        title = title,
                        message = row.optString("message"),
                        read = row.optBoolean("read", false),
                        createdAt = createdAt
                    )
                )
            }
            return out
        }

        // Results are newest first by createdAt and capped at 200. With fresh set, the read must come
        // from the server, and Source.SERVER fails offline instead of returning cache.
        val snapshot = FirebaseFirestore.getInstance()
            .collection("notifications")
            .whereEqualTo("userId", userId)
            .orderBy("createdAt", Query.Direction.DESCENDING)
            .limit(200)
            .get(if (fresh) Source.SERVER else Source.DEFAULT)
            .await()
        return snapshot.documents.mapNotNull { doc -> mapNotification(doc) }
    }

    suspend fun markRead(notificationId: String) {
        if (notificationId.isBlank()) return
        if (AppConfig.isPrivateProvider) {
            // The body is empty; the notification is identified only by the path.
            apiClient.patch("notifications/$notificationId/read", JSONObject())
            return
        }
        FirebaseFirestore.getInstance()
            .collection("notifications")
            .document(notificationId)
            .update("read", true)
            .await()
    }

    suspend fun markAllRead(unreadNotifications: List<NotificationFeedItem>) {
        if (unreadNotifications.isEmpty()) return
        if (AppConfig.isPrivateProvider) {
            // The server gets one read-all request without the list, so here the list matters only
            // for the empty check above.
            apiClient.post("notifications/read-all", JSONObject())
            return
        }
        val db = FirebaseFirestore.getInstance()
        // A batch applies all the updates together on commit. Items already read are filtered out,
        // so if every item is read, an empty batch is committed.
        val batch = db.batch()
        unreadNotifications
            .filter { !it.read }
            .forEach { item ->
                batch.update(db.collection("notifications").document(item.id), "read", true)
            }
        batch.commit().await()
    }

    /**
     * A Number is truncated by toLong. A String is tried as an integer first and then as an
     * Instant. Any other type, or a string that fits neither, gives null.
     */
    private fun parseMillis(value: Any?): Long? {
        return when (value) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
            else -> null
        }
    }
}
