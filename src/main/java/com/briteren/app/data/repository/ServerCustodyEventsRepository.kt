/*
 * Lists custody events for one shipment, from Firestore or from the private server API depending
 * on AppConfig.isPrivateProvider, and maps either source into CustodyEventEntry values. A blank
 * shipment id returns an empty list before either backend is contacted. The two paths order
 * results differently: Firestore results come back oldest first, while server results are sorted
 * newest first.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import java.net.URLEncoder
import java.time.Instant

class ServerCustodyEventsRepository(context: Context) {
  private val apiClient = PrivateServerApiClient(context.applicationContext)

  private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

  /**
   * Accepts a number, numeric text, or ISO-8601 instant text and returns epoch milliseconds;
   * anything else gives null, which listEvents turns into 0.
   */
  private fun parseMillis(value: Any?): Long? =
    when (value) {
      is Number -> value.toLong()
      is String -> value.toLongOrNull() ?: runCatching { Instant.parse(value).toEpochMilli() }.getOrNull()
      else -> null
    }

  suspend fun listEvents(shipmentId: String): List<CustodyEventEntry> {
    if (shipmentId.isBlank()) return emptyList()

    if (!AppConfig.isPrivateProvider) {
      // Ascending order followed by limit(200) keeps the 200 oldest events. Documents lacking
      // eventType are dropped, and a missing timestamp becomes 0.
      val snapshot = FirebaseFirestore.getInstance().collection("custody_events")
        .whereEqualTo("shipmentId", shipmentId)
        .orderBy("createdAt")
        .limit(200)
        .get()
        .await()
      return snapshot.documents.mapNotNull { doc ->
        CustodyEventEntry(
          id = doc.id,
          eventType = doc.getString("eventType") ?: return@mapNotNull null,
          actorUid = doc.getString("actorUid") ?: "",
          createdAt = doc.getTimestamp("createdAt")?.toDate()?.time ?: 0L
        )
      }
    }

    val response = apiClient.get("custody/events?shipmentId=${encode(shipmentId)}")
    val array = response.optJSONArray("events") ?: JSONArray()
    val out = mutableListOf<CustodyEventEntry>()
    for (i in 0 until array.length()) {
      val item = array.optJSONObject(i) ?: continue
      out.add(
        CustodyEventEntry(
          id = item.optString("id").ifBlank { item.optString("eventId") },
          eventType = item.optString("eventType"),
          actorUid = item.optString("actorUid"),
          createdAt = parseMillis(item.opt("createdAt")) ?: 0L
        )
      )
    }
    // Newest first, so entries whose createdAt was missing or unparseable, and therefore 0, sort
    // last.
    return out.sortedByDescending { it.createdAt }
  }
}
