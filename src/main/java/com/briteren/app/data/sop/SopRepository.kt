/*
 * Loads and updates SOP checklists, each identified by a shipment and a scope. When
 * AppConfig.isPrivateProvider is set, every call goes to the private server over HTTP. Otherwise
 * reads come from the Firestore collection sop_checklists and writes go through callable Cloud
 * Functions. Private-server JSON is turned into a SopChecklist by toChecklist, while Firestore
 * documents are mapped inline in getChecklist. Both paths treat a checklist as complete when it
 * carries a completion marker or every item is completed.
 */
package com.briteren.app.data.sop

import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import runtime.AppRuntime
import com.google.firebase.functions.FirebaseFunctions
import java.net.URLEncoder

class SopRepository(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val apiClient: PrivateServerApiClient? = null
) {

    /**
     * Form-style UTF-8 encoding, so a space becomes '+': "in transit" is sent as "in+transit".
     */
    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")

    // Falls back to a client built from the app runtime context when none was injected.
    private fun requirePrivateApi(): PrivateServerApiClient {
        apiClient?.let { return it }
        val context = AppRuntime.context
            ?: throw IllegalStateException("App runtime context not initialized")
        // With no injected client, each call builds a new instance.
        return PrivateServerApiClient(context)
    }

    /**
     * The items may come as an array of objects or as an object keyed by item key. shipmentKey
     * names the JSON field that holds the shipment id. The default values fill in any blank field.
     */
    private fun toChecklist(json: JSONObject, shipmentKey: String, defaultShipmentId: String, defaultScope: String): SopChecklist {
        val itemsArray = json.optJSONArray("items")
        val itemsObject = json.optJSONObject("items")

        val items = when {
            itemsArray != null -> {
                buildList {
                    for (index in 0 until itemsArray.length()) {
                        // Entries that are not objects are skipped.
                        val item = itemsArray.optJSONObject(index) ?: continue
                        val key = item.optString("key")
                        // An entry with no key gets an empty key and an empty label.
                        val label = item.optString("label").ifBlank { item.optString("key") }
                        val completed = item.optBoolean("completed", false)
                        add(SopItem(key, label, completed))
                    }
                }
            }
            itemsObject != null -> {
                buildList {
                    val keys = itemsObject.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val item = itemsObject.optJSONObject(key) ?: continue
                        val label = item.optString("label").ifBlank { key }
                        val completed = item.optBoolean("completed", false)
                        add(SopItem(key, label, completed))
                    }
                }
            }
            else -> emptyList()
        }

        return SopChecklist(
            id = json.optString("id").ifBlank { "${defaultShipmentId}_$defaultScope" },
            shipmentId = json.optString(shipmentKey).ifBlank { defaultShipmentId },
            scope = json.optString("scope").ifBlank { defaultScope },
            items = items,
            completed = (json.optBoolean("completed", false) || items.all { it.completed })
        )
    }

    suspend fun getChecklist(
        shipmentId: String,
        scope: String
    ): SopChecklist? {
        if (AppConfig.isPrivateProvider) {
            val api = requirePrivateApi()
            val path = "sop/checklists?shipmentId=${encode(shipmentId)}&scope=${encode(scope)}"
            val response = api.get(path)
            // The server may wrap the checklist under "checklist" or return it at the top level.
            val payload = response.optJSONObject("checklist") ?: response
            // A payload with neither field means no checklist exists, so null is returned instead
            // of an empty checklist.
            if (!payload.has("id") && !payload.has("shipmentId")) {
                return null
            }
            return toChecklist(payload, "shipmentId", shipmentId, scope)
        }

        val checklistId = "${shipmentId}_${scope}"
        val snapshot = db.collection("sop_checklists")
            .document(checklistId)
            .get()
            .await()

        if (!snapshot.exists()) {
            return null
        }
        val data = snapshot.data ?: return null

        // Firestore stores items as a map keyed by item key.
        val items = (data["items"] as? Map<*, *> ?: emptyMap<Any, Any>())
            .mapNotNull { entry ->
                val key = entry.key.toString()
                // Values that are not maps are dropped, not turned into items.
                val node = entry.value as? Map<*, *> ?: return@mapNotNull null
                val label = node["label"]?.toString() ?: key
                // Only a real boolean true counts; a string such as "true" does not.
                val completed = node["completed"] == true
                SopItem(key, label, completed)
            }

        // Any non-null completedAt marks the whole checklist complete, whatever its items say.
        val checklistCompletedAt = data["completedAt"]
        return SopChecklist(
            id = checklistId,
            shipmentId = data["shipmentId"]?.toString() ?: shipmentId,
            scope = data["scope"]?.toString() ?: scope,
            items = items,
            completed = checklistCompletedAt != null || items.all { it.completed }
        )
    }

    /**
     * Asks the backend to create the checklist and returns nothing, so callers must read it back
     * with getChecklist. With Firebase, await rethrows a failed call's exception.
     */
    suspend fun initChecklist(
        shipmentId: String,
        scope: String
    ) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post(
                path = "sop/checklists/init",
                body = JSONObject()
                    .put("shipmentId", shipmentId)
                    .put("scope", scope)
            )
            return
        }

        functions.getHttpsCallable("initSopChecklist")
            .call(mapOf("shipmentId" to shipmentId, "scope" to scope))
            .await()
    }

    /**
     * Marks one item done through the same routing as initChecklist. Completion of the whole
     * checklist is then read back through getChecklist.
     */
    suspend fun completeItem(
        shipmentId: String,
        scope: String,
        itemKey: String
    ) {
        if (AppConfig.isPrivateProvider) {
            requirePrivateApi().post(
                path = "sop/checklists/complete",
                body = JSONObject()
                    .put("shipmentId", shipmentId)
                    .put("scope", scope)
                    .put("itemKey", itemKey)
            )
            return
        }

        functions.getHttpsCallable("completeSopItem")
            .call(
                mapOf(
                    "shipmentId" to shipmentId,
                    "scope" to scope,
                    "itemKey" to itemKey
                )
            )
            .await()
    }
}
