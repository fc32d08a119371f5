package com.briteren.app.testing

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's fused location, which Robolectric lacks (Play services answer SERVICE_INVALID): a
 * current fix, or the first update, is the device's last GPS fix as Robolectric's LocationManager
 * holds it. Tests that use it also instrument com.google.android.gms.location.
 */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            java.lang.reflect.Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, args ->
                val fix = context.getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                when (method.name) {
                    "getCurrentLocation" -> Tasks.forResult(fix)
                    // Updates come on the looper the caller names.
                    "requestLocationUpdates" -> Tasks.forResult(null).also {
                        android.os.Handler(args[2] as android.os.Looper).post {
                            (args[1] as LocationCallback).onLocationResult(LocationResult.create(listOf(fix)))
                        }
                    }
                    "removeLocationUpdates" -> Tasks.forResult(null)
                    else -> error(method.name)
                }
            } as FusedLocationProviderClient
    }
}

/** The app may use the device's location, and the device's last GPS fix is at [lat], [lon]. */
fun deviceFix(context: Context, lat: Double, lon: Double) {
    shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(context.getSystemService(LocationManager::class.java)!!).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() })
}
