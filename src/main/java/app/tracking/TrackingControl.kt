/*
 * Starts and stops the delivery tracking service through action intents and mirrors the request in
 * Compose state for the UI.
 */
package app.tracking

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.briteren.app.core.location.DeliveryTrackingService

object TrackingControl {
    val isTracking = mutableStateOf(false)
    
    fun start(context: Context) {
        val intent = Intent(context, DeliveryTrackingService::class.java).apply {
            action = "com.briteren.app.action.START_DELIVERY_TRACKING"
        }
        // From Android O on, a service started while the app may be in the background must be
        // started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
        // Set right after the intent is sent, not on any reply from the service.
        isTracking.value = true
    }
    
    fun stop(context: Context) {
        val intent = Intent(context, DeliveryTrackingService::class.java).apply {
            action = "com.briteren.app.action.STOP_DELIVERY_TRACKING"
        }
        context.startService(intent)
        isTracking.value = false
    }
}
