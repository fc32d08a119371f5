/*
 * Queues a courier's location fix as an offline event in the app database and later clears it.
 * insertLocationEvent stores the encoded payload and returns the stored event. removeEvent marks
 * an event as success and then calls the DAO's deleteSuccessful.
 */
package app.tracking

import android.content.Context
import com.briteren.app.data.local.AppDatabase
import com.briteren.app.data.local.entity.OfflineEventEntity
import payload.PayloadCodec

/** The offline queue of delivery locations that the sync worker sends later. */
object TrackingLocalStore {
    suspend fun insertLocationEvent(context: Context, payload: String, uid: String, sample: LocationSample): OfflineEventEntity {
        // The id and the idempotency key are both built as loc_uid_timestamp. For uid u1 and
        // timestamp 1700 that gives loc_u1_1700, so two fixes with the same timestamp share one
        // id.
        val event = OfflineEventEntity(
            id = "loc_${uid}_${sample.timestamp}",
            type = "delivery_live_location",
            payloadJson = PayloadCodec.encode(context, payload),
            createdAt = System.currentTimeMillis(),
            idempotencyKey = "loc_${uid}_${sample.timestamp}",
        )
        AppDatabase.getInstance(context).offlineEventDao().insert(event)
        return event
    }

    suspend fun removeEvent(context: Context, id: String) {
        val dao = AppDatabase.getInstance(context).offlineEventDao()
        dao.updateStatus(id, "success")
        dao.deleteSuccessful()
    }
}
