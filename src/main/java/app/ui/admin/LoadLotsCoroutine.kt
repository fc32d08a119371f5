/*
 * Loads per-lot metrics from the private server into Compose state, raising loading around the
 * request. The JSON "lots" array becomes LotMetricItem rows; a failure sets only the error
 * message.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState

import com.briteren.app.data.private_.PrivateServerApiClient

import kotlinx.coroutines.CoroutineScope

class LoadLotsCoroutine(private val loading: MutableState<Boolean>, private val apiClient: PrivateServerApiClient, private val lots: MutableState<List<LotMetricItem>>, private val error: MutableState<String?>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    loading.value = true
val result = runCatching { apiClient.get("vcw/admin/metrics/lots") }
if (result.isSuccess) {
  val r = result.getOrThrow()
  val arr = r.optJSONArray("lots")
  val list = kotlin.collections.ArrayList<LotMetricItem>()
  // A missing array still replaces lots with an empty list.
  if (arr != null) {
    repeat(arr.length()) { i ->
      val o = arr.getJSONObject(i)
      val lotId = o.optString("lotId")
      val nameFromServer = o.optString("name")
      val name = if (nameFromServer.isBlank()) o.optString("lotId") else nameFromServer
      val status = o.optString("status")
      // With org.json, a missing number gives 0 from optInt and NaN from optDouble.
      list.add(LotMetricItem(lotId = lotId, name = name, status = status, shipmentsCount = o.optInt("shipmentsCount"), deliveriesCount = o.optInt("deliveriesCount"), revenueUYU = o.optDouble("revenueUYU"), revenueUSD = o.optDouble("revenueUSD")))
    }
  }
  lots.value = list
}
// error is written only on failure, so a success leaves any earlier message in place.
result.exceptionOrNull()?.let { error.value = it.message }
// runCatching never rethrows, so loading always drops back here.
loading.value = false
  }
}
