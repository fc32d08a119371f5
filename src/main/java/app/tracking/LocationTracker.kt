/*
 * Wraps a fused location client with one fixed high-accuracy request and offers both a one-shot
 * current fix and continuous updates. startUpdates stores its callback adapter so the same object
 * can later be passed to removeLocationUpdates.
 */
package app.tracking

import android.content.Context
import android.annotation.SuppressLint
import android.os.Looper
import kotlinx.coroutines.tasks.await
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class LocationTracker(context: Context) {
    internal val client: FusedLocationProviderClient
    private val request: LocationRequest
    
    init {
        client = LocationServices.getFusedLocationProviderClient(context)
        // Updates target every 3000 ms, may arrive as often as every 1500 ms, and come only after
        // the device moves at least 5 meters.
        request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 3000L)
            .setMinUpdateIntervalMillis(1500L)
            .setMinUpdateDistanceMeters(5.0f)
            .setWaitForAccurateLocation(true)
            .build()
    }
    
    /**
     * Null until startUpdates runs; each call replaces it, so only the newest adapter is held
     * here.
     */
    var callback: LocationCallbackAdapter? = null

    /** One current fix as latitude and longitude; fails when the device gives none. */
    @SuppressLint("MissingPermission")
    suspend fun getCurrentLocation(): Pair<Double, Double> {
        val location = client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null).await()
            ?: throw IllegalStateException("Ubicacion no disponible")
        return location.latitude to location.longitude
    }

    fun startUpdates(onSample: (LocationSample) -> Unit) {
        callback = LocationCallbackAdapter(onSample)
        // Updates are delivered on the main thread
        client.requestLocationUpdates(request, callback!!, Looper.getMainLooper())
    }
}
