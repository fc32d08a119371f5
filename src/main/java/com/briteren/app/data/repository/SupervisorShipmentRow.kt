/*
 * Carries a shipment's id, code, status and lot id, all as plain strings.
 */
package com.briteren.app.data.repository

data class SupervisorShipmentRow(
    val id: String,
    val code: String,
    val status: String,
    val lotId: String
)
