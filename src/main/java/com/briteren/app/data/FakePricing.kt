/*
 * Looks up a price per supervisor in UYU or USD, finding a shipment's supervisor through
 * FakeShipments; setPrice writes both currencies at once.
 */
package com.briteren.app.data

// ===================== PRICING (fake) =====================
object FakePricing {

    const val IVA_RATE = 0.22

    // Precio por supervisor
    private val priceBySupervisorUYU = java.util.concurrent.ConcurrentHashMap<String, Double>().apply {
        this["sup-1"] = 120.0
    }
    private val priceBySupervisorUSD = java.util.concurrent.ConcurrentHashMap<String, Double>().apply {
        this["sup-1"] = 3.0
    }

    fun priceForShipment(shipmentId: String, currency: String): Double {
        val s = FakeShipments.byId(shipmentId) ?: return 0.0
        return priceForSupervisor(s.supervisorId, currency)
    }

    fun priceForSupervisor(supervisorId: String, currency: String): Double {
        val cur = currency.uppercase()
        // The currency is upper-cased, so "uyu" uses the UYU table; any other code, such as EUR,
        // uses the USD table.
        return if (cur == "UYU") {
            // The fallbacks equal the seeded sup-1 prices, so an unknown supervisor is charged
            // 120.0 UYU or 3.0 USD.
            priceBySupervisorUYU[supervisorId] ?: 120.0
        } else {
            priceBySupervisorUSD[supervisorId] ?: 3.0
        }
    }

    fun setPrice(supervisorId: String, uyu: Double, usd: Double) {
        priceBySupervisorUYU[supervisorId] = uyu
        priceBySupervisorUSD[supervisorId] = usd
    }
}
