/*
 * Holds one lot's details for the supervisor side, with departure and return times as ready text
 * and the update time in milliseconds.
 */
package com.briteren.app.data.repository

data class SupervisorLotDetails(
    val id: String,
    val status: String,
    val origin: String,
    val destination: String,
    val currency: String,
    val basePrice: Double,
    val assignedDeliveryId: String,
    val assignedDeliveryName: String,
    val departureAtText: String,
    val returnAtText: String,
    val updatedAtMillis: Long
)
