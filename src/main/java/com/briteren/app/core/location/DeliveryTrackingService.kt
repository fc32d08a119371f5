/*
 * A foreground service that streams location samples while a delivery is tracked. onStartCommand
 * handles the stop action first. Otherwise it starts only once: it sets its own flag and
 * TrackingControl.isTracking, posts an ongoing notification, enqueues the offline sync worker and
 * registers a sample callback on the tracker. stopTracking unregisters that callback and removes
 * the notification. onDestroy calls stopTracking and then cancels the IO scope. tracker is built
 * in onCreate, which runs before any start command.
 */
package com.briteren.app.core.location

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import app.tracking.LocationTracker
import app.tracking.TrackingControl
import android.app.NotificationChannel
import app.tracking.DeliveryLocationTracker
import app.tracking.DependencyProvider
import app.tracking.LocationSample
import app.tracking.TrackingLambda
import com.briteren.app.data.repository.SessionIdentityRepository

class DeliveryTrackingService : Service() {
    lateinit var tracker: LocationTracker
    @Suppress("UNCHECKED_CAST")
    val sessionRepository = lazy(DependencyProvider(this, 0)) as Lazy<SessionIdentityRepository>
    @Suppress("UNCHECKED_CAST")
    val locationReporter = lazy(DependencyProvider(this, 1)) as Lazy<DeliveryLocationTracker>
    /**
     * Guards against repeated start commands: while true, a new start returns before a second
     * notification or callback registration.
     */
    var isTracking = false
    var lastSyncTime = 0L
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; onDestroy cancels the whole
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        tracker = LocationTracker(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.briteren.app.action.STOP_DELIVERY_TRACKING" -> { stopTracking(); stopSelf(); return START_NOT_STICKY }
        }
        if (isTracking) return START_STICKY
        isTracking = true
        TrackingControl.isTracking.value = true
        // Notification channels exist only from API 26. Below that, the builder ignores the
        // channel id.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel("delivery_tracking", "Tracking de entregas", NotificationManager.IMPORTANCE_LOW)
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(this, "delivery_tracking")
            .setContentTitle("Tracking activo")
            .setContentText("Ubicacion de delivery sincronizandose")
            .setSmallIcon(android.R.drawable.ic_menu_mylocation)
            .setOngoing(true)
            .build()
        startForeground(1001, notification)
        val syncWork = OneTimeWorkRequestBuilder<com.briteren.app.core.sync.OfflineSyncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves any queued or running job under this name in place, so repeated starts don't
        // stack sync jobs. The job waits for a connected network.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("offline_sync_work", ExistingWorkPolicy.KEEP, syncWork)
        // Each fix is stored offline first and reported at most every 15 seconds; the sync worker
        // sends whatever could not be reported.
        @Suppress("UNCHECKED_CAST")
        tracker.startUpdates(TrackingLambda(this, 0) as (LocationSample) -> Unit)
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        stopTracking()
        scope.cancel(null)
        super.onDestroy()
    }

    fun stopTracking() {
        // If tracking is already stopped, only the shared flag is reset. This covers onDestroy
        // after a STOP action.
        if (!isTracking) {
            TrackingControl.isTracking.value = false
            return
        }
        isTracking = false
        // The local copy lets the null check and the removal see the same callback.
        val currentCallback = tracker.callback
        if (currentCallback != null) {
            tracker.client.removeLocationUpdates(currentCallback)
        }
        tracker.callback = null
        TrackingControl.isTracking.value = false
        // Takes down notification 1001 posted by startForeground.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }
}
