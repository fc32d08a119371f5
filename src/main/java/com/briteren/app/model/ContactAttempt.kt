/*
 * One contact attempt on a shipment: target, note, string timestamp.
 */
package com.briteren.app.model

data class ContactAttempt(
    val id: String,
    val shipmentId: String,
    val target: String,
    val note: String,
    val timestamp: String
)
