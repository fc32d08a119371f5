/*
 * Fetches admin metrics from the private server and maps the JSON into AdminMetrics or LotMetrics.
 * Each method reads the fields from a nested "metrics" object when one is present, otherwise from
 * the top-level object. Missing fields become zero.
 */
package com.briteren.app.data.repository

import android.content.Context

import com.briteren.app.data.private_.PrivateServerApiClient

import org.json.JSONObject

/** Fetches global and per-lot admin metrics from the private server API. */
class PrivateAdminMetricsRepository(context: Context) {

    private val apiClient = PrivateServerApiClient(context)

    suspend fun getGlobalMetrics(): AdminMetrics? {
        return try {
            // Any exception returns null, including a failed request or a response that is not a
            // JSONObject.
            val data = apiClient.get("admin/metrics/global") as JSONObject
            val m = data.optJSONObject("metrics") ?: data
            AdminMetrics(
                revenueUYU = m.optDouble("totalRevenueUYU", 0.0),
                revenueUSD = m.optDouble("totalRevenueUSD", 0.0),
                paymentsConfirmed = m.optInt("totalPaymentsConfirmed", 0),
                usersTotal = m.optInt("usersTotal", 0),
                shipmentsTotal = m.optInt("shipmentsTotal", 0)
            )
        } catch (_: Exception) { null }
    }

    suspend fun getLotMetrics(lotId: String): LotMetrics? {
        return try {
            // lotId goes into the path as given, without encoding.
            val data = apiClient.get("admin/metrics/lots/$lotId") as JSONObject
            val m = data.optJSONObject("metrics") ?: data
            LotMetrics(
                lotId = lotId,
                shipmentsCount = m.optInt("shipmentsCount", 0),
                revenueUYU = m.optDouble("revenueUYU", 0.0),
                revenueUSD = m.optDouble("revenueUSD", 0.0),
                deliveriesCount = m.optInt("deliveriesCount", 0)
            )
        } catch (_: Exception) { null }
    }
}
