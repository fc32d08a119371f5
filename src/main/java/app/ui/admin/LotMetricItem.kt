/*
 * Holds per-lot counts of shipments and deliveries plus revenue in two currencies.
 */
package app.ui.admin

data class LotMetricItem(
    val lotId: String,
    val name: String,
    val status: String,
    val shipmentsCount: Int,
    val deliveriesCount: Int,
    val revenueUYU: Double,
    val revenueUSD: Double
)
