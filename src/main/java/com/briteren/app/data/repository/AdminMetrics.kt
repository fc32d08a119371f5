/*
 * Revenue in two currencies plus payment, user and shipment counts, all zero by default.
 */
package com.briteren.app.data.repository

data class AdminMetrics(
    val revenueUYU: Double = 0.0,
    val revenueUSD: Double = 0.0,
    val paymentsConfirmed: Int = 0,
    val usersTotal: Int = 0,
    val shipmentsTotal: Int = 0
)
