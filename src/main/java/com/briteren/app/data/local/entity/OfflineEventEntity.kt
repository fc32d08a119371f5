/*
 * One queued offline event row keyed by id: JSON payload, attempt count, and a status that starts
 * pending.
 */
package com.briteren.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "offline_events")
data class OfflineEventEntity(
    @PrimaryKey val id: String,
    val type: String,
    val payloadJson: String,
    val createdAt: Long,
    val attempts: Int = 0,
    val status: String = "pending",     // pending, failed, success
    val idempotencyKey: String
)
