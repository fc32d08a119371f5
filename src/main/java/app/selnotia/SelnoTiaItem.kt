/*
 * One row of lot history: status, route, shipment count and creation time.
 */
package app.selnotia

data class SelnoTiaItem(
    val lotId: String,
    val status: String,
    val origin: String,
    val destination: String,
    val shipmentsCount: Int,
    val createdAt: Long
)
