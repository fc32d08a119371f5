/*
 * Fetches insights from the private server's admin metrics endpoint and turns each entry of the
 * "insights" JSON array into an InsightItem. The whole list is published in one assignment, and a
 * loading flag is set for the duration of the request.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.CoroutineScope

class MetricsInsightsLoader(
    private val loading: MutableState<Boolean>,
    private val api: PrivateServerApiClient,
    private val insights: MutableState<List<InsightItem>>,
    private val error: MutableState<String?>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        loading.value = true
        // runCatching turns an exception from the request into a failure result, so the loading
        // flag is still cleared at the end.
        runCatching { api.get("vcw/admin/metrics/insights") }
            .onSuccess { json ->
                val optJSONArray = json.optJSONArray("insights")
                val arrayList = ArrayList<InsightItem>()
                // A response without an "insights" array publishes an empty list.
                if (optJSONArray != null) {
                    val length = optJSONArray.length()
                    for (i in 0 until length) {
                        val jSONObject = optJSONArray.getJSONObject(i)
                        // A missing "period" becomes "GENERAL"; a missing "raw" becomes the empty
                        // string through optString's default.
                        val optString = jSONObject.optString("period", "GENERAL")
                        arrayList.add(InsightItem(optString, jSONObject.optString("raw")))
                    }
                }
                insights.value = arrayList
            }
            .onFailure { th ->
                error.value = th.message
            }
        loading.value = false
    }
}
