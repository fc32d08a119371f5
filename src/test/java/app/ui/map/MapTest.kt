package app.ui.map

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.ShadowFusedLocation
import com.briteren.app.testing.TestServer
import com.briteren.app.testing.deviceFix
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MapTest : ScreenTest() {
    private fun mapView(view: View = compose.activity.window.decorView): MapView? =
        view as? MapView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { mapView(group.getChildAt(it)) } }

    @Test fun theSupervisorSeesTheCourierAndTheDestinationJoinedByARoute() {
        // The courier's last fix is on BR-0001.
        signedIn("delivery@briteren.test", "delivery123")
        runBlocking { RepositoryProvider.shipments(context).updateLocation("s-1", 41.39, 2.17).getOrThrow() }
        AppSession.clearAuthState()

        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Mapa OSM")
        compose.waitUntil(10_000) { mapView() != null }
        // No tiles are fetched in tests.
        compose.runOnUiThread { mapView()!!.setUseDataConnection(false) }
        compose.waitUntil(10_000) { mapView()!!.overlays.any { it is Polyline } }
        val map = mapView()!!
        assertEquals(listOf("Delivery u-delivery", "Clara Segunda • BR-0001"), map.overlays.filterIsInstance<Marker>().map { it.title })
        assertEquals(1, map.overlays.count { it is Polyline })
        compose.onNodeWithText("BR-0003").assertExists()
        // Hiding the routes layer takes the line off the map.
        // The layers are Delivery, Clientes and Rutas, in that order.
        compose.onAllNodes(isToggleable() and hasAnySibling(hasText("Rutas")))[2].performClick()
        compose.waitUntil(5_000) { mapView()!!.overlays.none { it is Polyline } }
    }

    @Config(shadows = [ShadowFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    @Test fun theDeliveryPersonsMapReportsItsFixOnItsActiveShipments() {
        deviceFix(context, -34.9, -56.16)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Mapa OSM")
        compose.waitUntil(10_000) { mapView() != null }
        compose.runOnUiThread { mapView()!!.setUseDataConnection(false) }
        val shipments = TestServer.stub.table("shipments")
        awaitServer { shipments.getValue("s-1").has("current_lat") }
        assertEquals(-34.9, shipments.getValue("s-1").getDouble("current_lat"), 0.0)
        // A delivered shipment is not reported on.
        assertEquals(false, shipments.getValue("s-2").has("current_lat"))
    }
}
