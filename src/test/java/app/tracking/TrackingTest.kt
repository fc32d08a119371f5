/*
 * Drives the delivery person's location tracking from one fix to the server. trackOneFix signs in
 * as the delivery user, takes the service the home screen started, builds it under Robolectric and
 * feeds one location to its tracker callback. It then waits until the fix is either queued in the
 * local offline-event table or stored on shipment s-1 on the server. One test checks the direct
 * send. The other stops the stub server before the fix so it gets queued, restarts it on the same
 * port and runs OfflineSyncWorker by hand to send it.
 */
package app.tracking

import android.Manifest
import android.app.Application
import android.location.Location
import androidx.work.testing.TestListenableWorkerBuilder
import com.briteren.app.core.location.DeliveryTrackingService
import com.briteren.app.core.sync.OfflineSyncWorker
import com.briteren.app.data.local.AppDatabase
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TrackingTest : ScreenTest() {
    /**
     * Reads up to 50 queued offline events from the app database; the tests use only its size or
     * emptiness as the queue state.
     */
    private fun pending() = runBlocking { AppDatabase.getInstance(context).offlineEventDao().getPending(50) }

    /**
     * Fetches shipment s-1 and returns its current_lat; optDouble yields NaN when the field is
     * absent, which never equals a test latitude, and the call throws if the request fails.
     */
    private fun shipmentLat() = runBlocking { PrivateServerApiClient(context).get("vcw/shipments/s-1") }.optDouble("current_lat")

    /** The delivery home starts tracking; the host runs the service and hands it one fix. */
    private fun trackOneFix(lat: Double, beforeFix: () -> Unit = {}) {
        // WorkManager as the library's start-up initialiser gives it, running work in place.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(context,
            androidx.work.Configuration.Builder().setExecutor(androidx.work.testing.SynchronousExecutor()).build())
        // Granted before signing in, so the permission is already in place when the delivery home
        // starts tracking.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        waitForText("Tracking: activo en segundo plano")
        // nextStartedService is the intent the app passed when starting the service; building the
        // service from it runs the same start command the host would.
        val start = shadowOf(context as Application).nextStartedService
        val service = Robolectric.buildService(DeliveryTrackingService::class.java, start).create().startCommand(0, 1).get()
        beforeFix()
        // The tracker must have registered its callback during startCommand, otherwise the !!
        // throws here.
        service.tracker.callback!!.onLocationResult(LocationResult.create(listOf(Location("fused").apply {
            latitude = lat; longitude = -56.16; time = System.currentTimeMillis()
        })))
        // Either outcome ends the wait: an event queued because the send failed, or the server
        // already holding the new latitude.
        compose.waitUntil(10_000) { pending().isNotEmpty() || shipmentLatOrNull() == lat }
    }

    /**
     * Turns a failed request, as happens while the stub server is stopped, into null so the wait
     * condition does not throw.
     */
    private fun shipmentLatOrNull() = runCatching { shipmentLat() }.getOrNull()

    @Test fun aFixReachesTheDeliveryPersonsShipmentsOnTheServer() {
        trackOneFix(-34.9)
        // Stricter than the wait inside trackOneFix: the fix must be on the server and the queue
        // must also be empty.
        compose.waitUntil(10_000) { shipmentLat() == -34.9 && pending().isEmpty() }
        // The delivered shipment is left as it was.
        assertFalse(TestServer.stub.table("shipments").getValue("s-2").has("current_lat"))
    }

    @Test fun aFixThatCannotBeSentIsQueuedAndTheSyncWorkerSendsItLater() {
        // The port is read from the server URL system property so the stub can be restarted where
        // the app expects it.
        val port = java.net.URI(System.getProperty("briteren.server")).port
        try {
            trackOneFix(-34.8) { TestServer.stub.stop() }
            // The report fails at once while the server is down; the fix stays queued.
            Thread.sleep(2_000)
        } finally {
            // Restarting in finally keeps the stub up for the worker step and for later tests,
            // even if tracking throws.
            TestServer.stub.start(port)
        }
        assertEquals(1, pending().size)
        // The worker is built and run directly through doWork, not scheduled, so the queued event
        // is sent before the next assertion.
        val result = runBlocking { TestListenableWorkerBuilder<OfflineSyncWorker>(context).build().doWork() }
        assertTrue(result is androidx.work.ListenableWorker.Result.Success)
        assertEquals(-34.8, shipmentLat(), 0.0)
        // The raw stub table confirms that the fix's longitude, -56.16, also reached s-1.
        assertEquals(-56.16, TestServer.stub.table("shipments").getValue("s-1").getDouble("current_lon"), 0.0)
        assertTrue(pending().isEmpty())
    }
}
