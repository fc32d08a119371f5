/*
 * Immutable evidence item tied to a dispute by disputeId; its nullable fields have no defaults, so
 * callers must pass them explicitly.
 */
package com.briteren.app.model

data class DisputeEvidence(
    val id: String,
    val disputeId: String,
    val url: String?,
    val storagePath: String?,
    val kind: String,
    val note: String?,
    val uploadedBy: String,
    val createdAtMillis: Long?
)
