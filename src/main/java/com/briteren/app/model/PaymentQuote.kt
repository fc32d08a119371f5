/*
 * Splits a shipment's price into base, insurance and tax fees plus a total, in USD by default.
 */
package com.briteren.app.model

data class PaymentQuote(
    val shipmentId: String,
    val baseFee: Double,
    val insuranceFee: Double,
    val tax: Double,
    val total: Double,
    val currency: String = "USD"
)
