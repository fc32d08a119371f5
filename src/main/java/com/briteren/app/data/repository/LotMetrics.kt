package com.briteren.app.data.repository

/** Per-lot aggregated metrics (admin use). */
data class LotMetrics(
    val lotId: String,
    val shipmentsCount: Int = 0,
    val revenueUYU: Double = 0.0,
    val revenueUSD: Double = 0.0,
    val deliveriesCount: Int = 0
)
