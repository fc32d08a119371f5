/*
 * Implements single-argument callbacks chosen by kind, each casting the captured value and the
 * argument to the types it expects. Kind 0 handles a location sample: it throttles, stores the
 * sample as an offline event, schedules the sync worker and deletes the event once a direct report
 * succeeds. Kind 1 builds the dispose result that stops a tracker's updates. Kind 2 and every
 * other kind emit lazy list items, for a history's destinations or for a captured list.
 */
package app.tracking

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.fcm.LambdaDispatcher
import androidx.compose.runtime.DisposableEffectResult
import app.ui.chat.IndexedItemMapper
import app.ui.chat.LazyItemContent
import app.ui.chat.ListIndexAccessor
import app.ui.supervisor.ClientHistory
import com.briteren.app.core.location.DeliveryTrackingService
import com.briteren.app.core.sync.OfflineSyncWorker
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

// Several single-argument lambdas, selected by kind.
class TrackingLambda(private val captured: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when(kind) {
            0 -> {
                val service = captured as DeliveryTrackingService
                val sample = p1 as LocationSample
                val now = System.currentTimeMillis()
                // At most one upload every 15 seconds
                if (now - service.lastSyncTime >= 15_000L) {
                    // The time is stamped before launching, so samples in the next 15 seconds are
                    // skipped even when the coroutine later returns for lack of a user id. For
                    // example, with the last sync at 10,000 ms, a sample at 24,000 ms is dropped
                    // and one at 25,000 ms passes.
                    service.lastSyncTime = now
                    service.scope.launch {
                        // Without a signed-in user id, nothing is stored or sent for this sample.
                        val uid = service.sessionRepository.value.currentUserId() ?: return@launch
                        val context = service.applicationContext
                        val payload = JSONObject()
                            .put("uid", uid)
                            .put("lat", sample.latitude)
                            .put("lon", sample.longitude)
                            .put("bearing", sample.bearing)
                            .put("timestamp", sample.timestamp)
                            .put("role", "DELIVERY")
                            .toString()

                        // Save offline event
                        val entity = runBlocking(EmptyCoroutineContext) {
                            TrackingLocalStore.insertLocationEvent(context, payload, uid, sample)
                        }

                        // Enqueue the sync worker so pending offline events get sent
                    val request = OneTimeWorkRequestBuilder<OfflineSyncWorker>()
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                    // KEEP leaves an already queued or running unique sync job in place and drops
                    // this request; the job waits for a connected network.
                    WorkManager.getInstance(context).enqueueUniqueWork("offline_sync_work", ExistingWorkPolicy.KEEP, request)

                    val id = entity.id
                    // The event is stored before the direct report, so a failed report still
                    // leaves it for the worker.
                    val success = service.locationReporter.value.reportLocation(uid, sample)
                    // On failure the offline event remains for WorkManager
                    if (success) {
                        runBlocking(EmptyCoroutineContext) {
                            TrackingLocalStore.removeEvent(context, id)
                        }
                    }
                }
                }
                Unit
            }
            1 -> {
                val tracker = captured as LocationTracker
                p1 as DisposableEffectScope
                // Leaving stops the tracker's location updates.
                object : DisposableEffectResult {
                    override fun dispose() {
                        // A tracker whose updates never started has no callback, so only the field
                        // is cleared.
                        tracker.callback?.let { tracker.client.removeLocationUpdates(it) }
                        tracker.callback = null
                    }
                }
            }
            2 -> {
                val state = captured as ClientHistory
                val list = p1 as LazyListScope
                val items = state.destinations
                // The item count follows the destinations list, and no keys are given.
                list.items(items.size, null, ListIndexAccessor(items, 7)) { index ->
                    LazyItemContent(items, 3)(this, index, null, null)
                }
                Unit
            }
            else -> {
                val list = captured as List<*>
                val scope = p1 as LazyListScope
                
                val itemKey = LambdaDispatcher(23)
                
                @Suppress("UNCHECKED_CAST")
                scope.items(
                    count = list.size,
                    key = IndexedItemMapper(8, itemKey, list) as (Int) -> Any,
                    contentType = ListIndexAccessor(list, 8),
                ) { index -> LazyItemContent(list, 4)(this, index, null, null) }
                Unit
            }
        }
    }
}
