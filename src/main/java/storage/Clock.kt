/*
 * Saves a location sample as JSON text under last_sample in a private preferences file named for
 * kind, replacing the previous one.
 */
package storage

import android.content.Context
import app.tracking.LocationSample
import org.json.JSONObject

/** Keeps the delivery person's latest location sample on the device. */
class Clock(private val context: Context, private val kind: Int) {
    /**
     * Errors while building the JSON come back as a failed Result instead of being thrown.
     */
    fun saveSample(sample: LocationSample): Result<Unit> = runCatching {
        val json = JSONObject()
            .put("lat", sample.latitude)
            .put("lon", sample.longitude)
            .put("bearing", sample.bearing.toDouble())
            .put("timestamp", sample.timestamp)
        context.prefs("delivery_location_$kind").edit().putString("last_sample", json.toString()).apply()
    }
}
