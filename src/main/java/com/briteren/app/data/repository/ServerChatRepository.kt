/*
 * Loads and sends chat messages for a shipment or a lot through one of two backends, chosen by
 * AppConfig.isPrivateProvider: Firestore when it is false, the private server API client when it
 * is true. listMessages turns either Firestore documents or a JSON "messages" array into ChatEntry
 * values sorted oldest first. sendMessage writes the same sender, recipient and role fields to
 * whichever backend is active. On the Firestore path one send writes two documents, the chat
 * message and then a contact event, in that order.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.time.Instant

class ServerChatRepository(context: Context) {
  private val apiClient = PrivateServerApiClient(context.applicationContext)

  private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

  /**
   * Reads epoch milliseconds from a number, from numeric text, or from ISO-8601 instant text via
   * Instant.parse. Any other type, or text that fails both parses, gives null.
   */
  private fun parseMillis(value: Any?): Long? =
    when (value) {
      is Number -> value.toLong()
      is String -> value.toLongOrNull() ?: runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
      else -> null
    }

  suspend fun listMessages(shipmentId: String?, lotId: String?, contextMode: String): List<ChatEntry> {
    if (!AppConfig.isPrivateProvider) {
      val query = when {
        // LOT mode applies only when a lot id is present; otherwise the shipment id is used even
        // in LOT mode. With neither id, the method returns an empty list without querying.
        contextMode == "LOT" && !lotId.isNullOrBlank() ->
          FirebaseFirestore.getInstance().collection("chat_messages").whereEqualTo("lotId", lotId)
        !shipmentId.isNullOrBlank() ->
          FirebaseFirestore.getInstance().collection("chat_messages").whereEqualTo("shipmentId", shipmentId)
        else -> null
      } ?: return emptyList()

      // Sorting ascending and then using limitToLast keeps the 200 newest messages while still
      // returning them oldest first.
      val snapshot = query.orderBy("createdAt").limitToLast(200).get().await()
      // Documents without an author are dropped. A missing createdAt falls back to the current
      // device time.
      return snapshot.documents.mapNotNull { doc ->
        ChatEntry(
          id = doc.id,
          author = doc.getString("author") ?: return@mapNotNull null,
          message = doc.getString("message") ?: "",
          role = doc.getString("role") ?: "",
          createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: System.currentTimeMillis()
        )
      }.sortedBy { it.createdAt }
    }

    // Only non-blank ids are added, each URL-encoded; for example, contextMode "LOT" with lotId "a
    // b" and a blank shipment id gives "contextMode=LOT&lotId=a+b".
    val rawQuery = buildList {
      add("contextMode=${encode(contextMode)}")
      shipmentId?.takeIf { it.isNotBlank() }?.let { add("shipmentId=${encode(it)}") }
      lotId?.takeIf { it.isNotBlank() }?.let { add("lotId=${encode(it)}") }
    }.joinToString("&")
    val response = apiClient.get("chat/messages?$rawQuery")

    // A missing array gives an empty list, and non-object entries are skipped. Unlike the
    // Firestore path, entries without an author are kept with an empty author, and a blank id
    // falls back to "messageId".
    val array = response.optJSONArray("messages") ?: JSONArray()
    val out = mutableListOf<ChatEntry>()
    for (i in 0 until array.length()) {
      val item = array.optJSONObject(i) ?: continue
      out.add(
        ChatEntry(
          id = item.optString("id").ifBlank { item.optString("messageId") },
          author = item.optString("author"),
          message = item.optString("message"),
          role = item.optString("role"),
          createdAt = parseMillis(item.opt("createdAt")) ?: System.currentTimeMillis()
        )
      )
    }
    return out.sortedBy { it.createdAt }
  }

  suspend fun sendMessage(
    author: String,
    authorId: String,
    role: String,
    message: String,
    shipmentId: String?,
    lotId: String?,
    toUid: String?,
    roleTo: String?
  ) {
    if (!AppConfig.isPrivateProvider) {
      // One server-timestamp sentinel is shared by both documents, so each gets a server-assigned
      // time rather than the device clock.
      val now = FieldValue.serverTimestamp()
      FirebaseFirestore.getInstance().collection("chat_messages").add(
        mapOf(
          "author" to author,
          "authorId" to authorId,
          "role" to role,
          "message" to message,
          "shipmentId" to shipmentId,
          "lotId" to lotId,
          "fromUid" to authorId,
          "toUid" to (toUid ?: ""),
          "roleFrom" to role,
          "roleTo" to (roleTo ?: ""),
          "createdAt" to now
        )
      ).await()
      // Each chat message is also recorded as a contact event
      FirebaseFirestore.getInstance().collection("contact_events").add(
        mapOf(
          "type" to "CHAT",
          "shipmentId" to shipmentId,
          "lotId" to lotId,
          "fromUid" to authorId,
          "toUid" to (toUid ?: ""),
          "roleFrom" to role,
          "roleTo" to (roleTo ?: ""),
          "createdAt" to now
        )
      ).await()
      return
    }

    // The private path posts only the chat fields: it adds no createdAt and sends no separate
    // contact event from here.
    val body = JSONObject()
      .put("author", author)
      .put("authorId", authorId)
      .put("role", role)
      .put("message", message)
      .put("shipmentId", shipmentId)
      .put("lotId", lotId)
      .put("fromUid", authorId)
      .put("toUid", toUid ?: "")
      .put("roleFrom", role)
      .put("roleTo", roleTo ?: "")
    apiClient.post("chat/messages", body)
  }
}
