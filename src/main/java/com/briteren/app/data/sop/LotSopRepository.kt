/*
 * Runs a lot's SOP checklist operations against one of two backends, chosen on every call by
 * AppConfig.isPrivateProvider: a private REST server or Firebase. Initialising a checklist and
 * completing an item send the same field names, either as a JSON POST body or as a
 * callable-function payload. A read returns a SopChecklist, parsed from the server's JSON or from
 * a Firestore document. Both read paths use the id form lot_<lotId>_<scope>. Both also count a
 * checklist as completed when a stored flag or timestamp says so, or when every item is completed.
 */
package com.briteren.app.data.sop

import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import java.net.URLEncoder
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import runtime.AppRuntime
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.firestore.Source
import app.config.AppConfig

class LotSopRepository(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val db: FirebaseFirestore = FirebaseFirestore.getInstance(),
    private val apiClient: PrivateServerApiClient? = null
) {
    /**
     * Form-encodes query values, so spaces become "+" and "&" becomes "%26"; a lotId of "A 1" is
     * sent as "A+1".
     */
    private fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8")

    /**
     * Reached only on the private-provider branches. Without an injected client, each call builds
     * a new one and fails with IllegalStateException if the app context is not yet set.
     */
    private fun requirePrivateApi(): PrivateServerApiClient =
        apiClient ?: PrivateServerApiClient(
            AppRuntime.appContext ?: throw IllegalStateException("App runtime context not initialized")
        )

    suspend fun initChecklist(lotId: String, scope: String) {
        if (AppConfig.isPrivateProvider) {
            val api = requirePrivateApi()
            val json = JSONObject()
                .put("lotId", lotId)
                .put("scope", scope)
            // The response body is ignored; any failure surfaces as whatever the client throws.
            api.post("sop/checklists/init", json)
            return
        }
        val callable = functions.getHttpsCallable("initSopChecklist")
        val payload = mapOf(
            "lotId" to lotId,
            "scope" to scope
        )
        // Suspends until the function returns; a failed call rethrows here, and the result data is
        // discarded.
        callable.call(payload).await()
    }

    suspend fun completeItem(lotId: String, scope: String, itemKey: String) {
        if (AppConfig.isPrivateProvider) {
            val api = requirePrivateApi()
            val json = JSONObject()
                .put("lotId", lotId)
                .put("scope", scope)
                .put("itemKey", itemKey)
            api.post("sop/checklists/complete", json)
            return
        }
        val callable = functions.getHttpsCallable("completeSopItem")
        val payload = mapOf(
            "lotId" to lotId,
            "scope" to scope,
            "itemKey" to itemKey
        )
        callable.call(payload).await()
    }

    suspend fun getChecklist(lotId: String, scope: String): SopChecklist? {
        if (AppConfig.isPrivateProvider) {
            val api = requirePrivateApi()
            val path = "sop/checklists?lotId=${encode(lotId)}&scope=${encode(scope)}"
            val resp = api.get(path)
            // The server may wrap the checklist under "checklist" or return it at the top level;
            // both shapes are accepted.
            val checklistJson = resp.optJSONObject("checklist") ?: resp
            // A body with neither "id" nor "lotId" means no checklist exists, which matches the
            // missing-document case below.
            if (!checklistJson.has("id") && !checklistJson.has("lotId")) return null
            return checklistJson.toChecklist(lotId, scope)
        }
        // For example, lotId "42" with scope "intake" gives "lot_42_intake"; toChecklist falls
        // back to the same form.
        val id = "lot_${lotId}_${scope}"
        // Source.SERVER skips the local cache, so this read fails rather than returning stale data
        // when offline.
        val docTask = db.collection("sop_checklists").document(id).get(Source.SERVER)
        val snap = docTask.await()
        if (!snap.exists()) return null
        val data = snap.data ?: return null

        // Missing or mistyped items yield an empty list. Entries whose value is not a map are
        // dropped, and an item counts as completed only when its stored value is boolean true.
        val rawItems = data["items"] as? Map<*, *> ?: emptyMap<Any, Any>()
        val items = rawItems.mapNotNull { (k, v) ->
            val m = v as? Map<*, *> ?: return@mapNotNull null
            SopItem(
                key = k.toString(),
                label = m["label"]?.toString() ?: k.toString(),
                completed = m["completed"] == true
            )
        }
        val completedAt = data["completedAt"]
        // Any non-null completedAt marks the checklist done. Because all() is true on an empty
        // list, a checklist with no items also reports completed.
        return SopChecklist(
            id = id,
            shipmentId = data["shipmentId"]?.toString().orEmpty(),
            scope = data["scope"]?.toString() ?: scope,
            items = items,
            completed = completedAt != null || items.all { it.completed }
        )
    }

    // Items arrive either as an array of objects or as an object keyed by item key.
    private fun JSONObject.toChecklist(lotId: String, scope: String): SopChecklist {
        val arr = optJSONArray("items")
        val map = optJSONObject("items")
        // An items array wins over an items object; if neither is present, the list is empty.
        val items = when {
            arr != null -> buildList {
                for (i in 0 until arr.length()) {
                    // Non-object entries are skipped, and a missing key becomes the empty string.
                    val obj = arr.optJSONObject(i) ?: continue
                    add(
                        SopItem(
                            key = obj.optString("key"),
                            label = obj.optString("label").ifBlank { obj.optString("key") },
                            completed = obj.optBoolean("completed", false)
                        )
                    )
                }
            }
            map != null -> buildList {
                val keys = map.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    val obj = map.optJSONObject(k) ?: continue
                    add(
                        SopItem(
                            key = k,
                            label = obj.optString("label").ifBlank { k },
                            completed = obj.optBoolean("completed", false)
                        )
                    )
                }
            }
            else -> emptyList()
        }
        // A missing shipmentId becomes "", and the server's completed flag and the all-items rule
        // are combined with OR, as in the Firestore path.
        return SopChecklist(
            id = optString("id").ifBlank { "lot_${lotId}_${scope}" },
            shipmentId = optString("shipmentId"),
            scope = optString("scope").ifBlank { scope },
            items = items,
            completed = optBoolean("completed", false) || items.all { it.completed }
        )
    }
}
