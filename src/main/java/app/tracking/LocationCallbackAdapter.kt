/*
 * Turns fused location results into LocationSample values and hands each one to the given
 * callback.
 */
package app.tracking

import androidx.core.location.LocationCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationCallbackAdapter(private val onSample: (LocationSample) -> Unit) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // Only the newest location in a batch is forwarded, and an empty batch produces no sample.
        // Mock status comes from LocationCompat.
        val loc = result.locations.lastOrNull() ?: return
        onSample(
            LocationSample(
                latitude = loc.latitude,
                longitude = loc.longitude,
                accuracy = loc.accuracy,
                speed = loc.speed,
                bearing = loc.bearing,
                timestamp = loc.time,
                isMock = LocationCompat.isMock(loc),
                provider = loc.provider,
                elapsedRealtimeNanos = loc.elapsedRealtimeNanos
            )
        )
    }
}
