/*
 * Fetches the latest coordinates for the users tied to a list of shipments, reading Firestore's
 * delivery_locations collection by uid. With the private provider it returns an empty map. The
 * result is keyed by uid.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.model.Shipment
import kotlinx.coroutines.tasks.await

class ServerLiveLocationsRepository(context: Context) {
    suspend fun fetchLiveLocations(shipments: List<Shipment>, isReceiver: Boolean): Map<String, LiveLocationPoint> {
        // Each shipment contributes its deliveryId, plus its receiverId when isReceiver is true.
        // Blank and duplicate ids are dropped.
        val ids = shipments
            .flatMap { shipment -> listOfNotNull(shipment.deliveryId.takeIf { it.isNotBlank() }) + if (isReceiver) listOfNotNull(shipment.receiverId.takeIf { it.isNotBlank() }) else emptyList<String>() }
            .filter { it.isNotBlank() }
            .toSet()
            .toList()
        if (ids.isEmpty()) return emptyMap()
        if (AppConfig.isPrivateProvider) return emptyMap()
        val result = mutableMapOf<String, LiveLocationPoint>()
        // Firestore whereIn accepts at most 30 values, so 65 ids make three queries of 30, 30 and
        // 5.
        ids.chunked(30).forEach { chunk ->
            // A failed chunk is skipped so the other chunks still load.
            runCatching {
                FirebaseFirestore.getInstance()
                    .collection("delivery_locations")
                    .whereIn("uid", chunk)
                    .get()
                    .await()
            }.onSuccess { snapshot ->
                snapshot.documents.forEach { doc ->
                    val uid = doc.getString("uid") ?: ""
                    val lat = doc.getDouble("lat")
                    val lon = doc.getDouble("lon")
                    // Documents missing uid, lat or lon are left out, and a later document for the
                    // same uid overwrites an earlier one.
                    if (uid.isNotBlank() && lat != null && lon != null) {
                        result[uid] = LiveLocationPoint(lat = lat, lon = lon)
                    }
                }
            }
        }
        return result
    }
}
