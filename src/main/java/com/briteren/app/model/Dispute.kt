/*
 * Immutable dispute record linked to a shipment by both id and code; only resolutionNote is
 * optional, defaulting to null.
 */
package com.briteren.app.model

data class Dispute(
    val id: String,
    val shipmentId: String,
    val shipmentCode: String,
    val reason: String,
    val description: String,
    val status: DisputeStatus,
    val createdBy: String,
    val createdAtMillis: Long,
    val resolutionNote: String? = null
)
