/*
 * Holds a queue of offline events in Room. Rows are inserted, read back oldest first in capped
 * batches, then marked by status or updated in full, and rows with status 'success' are purged.
 */
package com.briteren.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.briteren.app.data.local.entity.OfflineEventEntity

@Dao
interface OfflineEventDao {
    @Insert
    suspend fun insert(event: OfflineEventEntity)

    /**
     * Failed rows come back with pending ones, so they are retried; the attempts column is not
     * checked here.
     */
    @Query("SELECT * FROM offline_events WHERE status = 'pending' OR status = 'failed' ORDER BY createdAt ASC LIMIT :limit")
    suspend fun getPending(limit: Int = 50): List<OfflineEventEntity>

    @Query("UPDATE offline_events SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: String, status: String)

    @Update
    suspend fun update(event: OfflineEventEntity)

    @Query("DELETE FROM offline_events WHERE status = 'success'")
    suspend fun deleteSuccessful()

    @Query("DELETE FROM offline_events")
    suspend fun deleteAll()
}
