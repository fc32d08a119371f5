/*
 * Drains a queue of offline events. Each "delivery_live_location" row is replayed as a location
 * report and marked success. Other types and any error mark the row failed and increment attempts.
 * Successful rows are then deleted, and the job reports success whatever the per-item outcome.
 */
package com.briteren.app.core.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.briteren.app.data.local.AppDatabase
import org.json.JSONObject
import payload.PayloadCodec
import app.tracking.DeliveryLocationTracker
import app.tracking.LocationSample

class OfflineSyncWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val dao = AppDatabase.getInstance(appContext).offlineEventDao()
        // At most 50 rows are handled per run, so a larger backlog needs more runs.
        val pending = dao.getPending(50)

        val tracker = DeliveryLocationTracker(appContext)

        pending.forEach { item ->
            try {
                when (item.type) {
                    "delivery_live_location" -> {
                        // The stored payload must be decoded before JSON parsing, and decode or
                        // parse errors fall into the catch below.
                        val payloadJson = PayloadCodec.decode(appContext, item.payloadJson)
                        val obj = JSONObject(payloadJson)
                        val uid = obj.optString("uid")
                        // optString returns an empty string for a missing key, so this check turns
                        // an absent uid into a failure.
                        if (uid.isBlank()) {
                            throw IllegalStateException("uid missing")
                        }

                        // lat and lon are required, because getDouble throws when they are absent.
                        // bearing and timestamp default to 0.
                        val sample = LocationSample(
                            obj.getDouble("lat"),
                            obj.getDouble("lon"),
                            0f,
                            0f,
                            obj.optDouble("bearing", 0.0).toFloat(),
                            obj.optLong("timestamp"),
                            false,
                            "offline_queue",
                            0L
                        )

                        tracker.reportLocation(uid, sample)

                        dao.update(
                            item.copy(
                                status = "success"
                            )
                        )
                    }

                    else -> {
                        dao.update(
                            item.copy(
                                status = "failed",
                                attempts = item.attempts + 1
                            )
                        )
                    }
                }
            } catch (_: Exception) {
                dao.update(
                    item.copy(
                        status = "failed",
                        attempts = item.attempts + 1
                    )
                )
            }
        }

        // Runs only after every item is processed, and failed rows are kept.
        dao.deleteSuccessful()

        return Result.success()
    }
}
