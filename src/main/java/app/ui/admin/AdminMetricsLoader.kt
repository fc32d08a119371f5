/*
 * Loads the admin dashboard metrics into Compose state holders in two passes: first from the
 * repository's global metrics, then from the private server endpoint. Both passes are wrapped in
 * runCatching, so the second pass runs even if the first one fails. The loading flag is raised
 * before both passes and lowered after both.
 */
package app.ui.admin

import android.content.Context
import androidx.compose.runtime.MutableState
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.data.repository.PrivateAdminMetricsRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.AdminMetricsLoader(
    loading: MutableState<Boolean>,
    metricsRepo: PrivateAdminMetricsRepository,
    usersTotal: MutableState<Int>,
    usersPending: MutableState<Int>,
    usersVerified: MutableState<Int>,
    shipmentsTotal: MutableState<Int>,
    paymentsConfirmed: MutableState<Int>,
    revenueUyu: MutableState<Double>,
    revenueUsd: MutableState<Double>,
    errorText: MutableState<String?>,
    context: Context,
    usersRejected: MutableState<Int>,
    lotsOpen: MutableState<Int>
) {
    loading.value = true
    val resGlobal = runCatching { metricsRepo.getGlobalMetrics() }
    resGlobal.getOrNull()?.let { g ->
        usersTotal.value = g.usersTotal
        // Pending and verified are set to 0 here rather than taken from the repository result.
        // Rejected users and open lots are not touched in this pass.
        usersPending.value = 0
        usersVerified.value = 0
        shipmentsTotal.value = g.shipmentsTotal
        paymentsConfirmed.value = g.paymentsConfirmed
        revenueUyu.value = g.revenueUYU
        revenueUsd.value = g.revenueUSD
    }
    // A repository failure only records its message. A later server failure replaces that message,
    // but a server success does not clear it.
    resGlobal.exceptionOrNull()?.let { errorText.value = it.message }

    // The server call runs second, so its values win. Fields missing from the response keep the
    // repository value, except pending, verified, rejected and open lots, which fall back to 0.
    // Failures here set errorText to the failure message.
    runCatching {
        val client = PrivateServerApiClient(context)
        val metrics = client.get("vcw/admin/metrics/global")
        // The response may nest the values under "metrics" or hold them at the top level. For
        // example, {"metrics":{"usersTotal":5}} and {"usersTotal":5} both yield 5.
        val metricsBlock = metrics.optJSONObject("metrics") ?: metrics
        usersTotal.value = metricsBlock.optInt("usersTotal", usersTotal.value)
        usersPending.value = metricsBlock.optInt("pendingUsers", 0)
        usersVerified.value = metricsBlock.optInt("verifiedUsers", 0)
        usersRejected.value = metricsBlock.optInt("rejectedUsers", 0)
        shipmentsTotal.value = metricsBlock.optInt("shipmentsTotal", shipmentsTotal.value)
        lotsOpen.value = metricsBlock.optInt("lotsOpen", 0)
        paymentsConfirmed.value = metricsBlock.optInt("totalPaymentsConfirmed", paymentsConfirmed.value)
        revenueUyu.value = metricsBlock.optDouble("totalRevenueUYU", revenueUyu.value)
        revenueUsd.value = metricsBlock.optDouble("totalRevenueUSD", revenueUsd.value)
    }.onFailure { errorText.value = it.message }
    loading.value = false
}
