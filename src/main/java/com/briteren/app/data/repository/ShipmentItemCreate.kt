/*
 * Describes one line item of a new shipment and its quantity.
 */
package com.briteren.app.data.repository

data class ShipmentItemCreate(
    val description: String,
    val quantity: Int,
)
