package app.ui.map

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.ShadowFusedLocation
import com.briteren.app.testing.TestServer
import com.briteren.app.testing.deviceFix
import kotlinx.coroutines.runBlocking
import kotlin.math.abs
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

    /**
     * The courier's last fix is on BR-0001 and an older one elsewhere on the delivered BR-0002, sent
     * as the courier; then the app is signed out again. Each map shows that courier once.
     */
    private fun courierFixOnBr0001() {
        signedIn("delivery@briteren.test", "delivery123")
        runBlocking {
            RepositoryProvider.shipments(context).updateLocation("s-2", 41.38, 2.18).getOrThrow()
            RepositoryProvider.shipments(context).updateLocation("s-1", 41.39, 2.17).getOrThrow()
        }
        AppSession.clearAuthState()
    }

    /** Waits for the map view; no tiles are fetched in tests. */
    private fun awaitMapWithoutTiles() {
        compose.waitUntil(10_000) { mapView() != null }
        compose.runOnUiThread { mapView()!!.setUseDataConnection(false) }
    }

    @Test fun theSupervisorSeesTheCourierAndTheDestinationJoinedByARoute() {
        courierFixOnBr0001()

        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Mapa OSM")
        awaitMapWithoutTiles()
        compose.waitUntil(10_000) { mapView()!!.overlays.any { it is Polyline } }
        val map = mapView()!!
        assertEquals(listOf("Delivery u-delivery", "Clara Segunda • BR-0001"), map.overlays.filterIsInstance<Marker>().map { it.title })
        // The courier at its fix, the destination at the shipment's, and the route between them.
        val courierToDestination = listOf(41.39 to 2.17, 40.4168 to -3.7038)
        assertEquals(courierToDestination, map.overlays.filterIsInstance<Marker>().map { it.position.latitude to it.position.longitude })
        assertEquals(courierToDestination, map.overlays.filterIsInstance<Polyline>().single().actualPoints.map { it.latitude to it.longitude })
        compose.onNodeWithText("BR-0003").assertExists()
        // BR-0002 and BR-0003 have no destination coordinates, and the sheet says so.
        compose.onNodeWithText("Hay 2 destino(s) sin coordenadas.").assertExists()
        // Tapping an order centres the map on its destination, not on its courier. The sheet's
        // cards lie below its fold, so the tap is sent as the card's click action.
        compose.onNodeWithText("BR-0001").performSemanticsAction(SemanticsActions.OnClick)
        val (destinationLat, destinationLon) = courierToDestination[1]
        compose.waitUntil(5_000) { mapView()!!.mapCenter.let { abs(it.latitude - destinationLat) + abs(it.longitude - destinationLon) < 0.001 } }
        // Hiding the routes layer takes the line off the map.
        // The layers are Delivery, Clientes and Rutas, in that order.
        val layers = isToggleable() and hasAnySibling(hasText("Rutas"))
        compose.onAllNodes(layers)[2].performClick()
        compose.waitUntil(5_000) { mapView()!!.overlays.none { it is Polyline } }
        // Hiding the couriers then leaves the destination alone.
        compose.onAllNodes(layers)[0].performClick()
        compose.waitUntil(5_000) { mapView()!!.overlays.filterIsInstance<Marker>().map { it.title } == listOf("Clara Segunda • BR-0001") }
        // Hiding the clients as well leaves no marker.
        compose.onAllNodes(layers)[1].performClick()
        compose.waitUntil(5_000) { mapView()!!.overlays.none { it is Marker } }
        // Back to the map folds the summary away.
        compose.onNodeWithText("Volver al mapa").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Hay 2 destino(s) sin coordenadas.").assertDoesNotExist()
    }

    @Test fun theClientSeesOnlyTheCourierOfItsShipment() {
        courierFixOnBr0001()

        signInAs("cliente", "client@briteren.test", "client123")
        compose.onNodeWithText("Modo en vivo").performScrollTo().performClick()
        awaitMapWithoutTiles()
        compose.waitUntil(10_000) { mapView()!!.overlays.any { it is Marker } }
        // No destination marker and no route for a client.
        assertEquals(listOf("Delivery u-delivery"), mapView()!!.overlays.filterIsInstance<Marker>().map { it.title })
        assertEquals(0, mapView()!!.overlays.count { it is Polyline })
        // The summary counts that one courier and no destination.
        compose.onNode(hasText("1") and hasAnySibling(hasText("Delivery"))).assertExists()
        compose.onNode(hasText("0") and hasAnySibling(hasText("Destino"))).assertExists()
    }

    @Config(shadows = [ShadowFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    @Test fun theDeliveryPersonsMapReportsItsFixOnItsActiveShipments() {
        deviceFix(context, -34.9, -56.16)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Mapa OSM")
        awaitMapWithoutTiles()
        val shipments = TestServer.stub.table("shipments")
        awaitServer { shipments.getValue("s-1").has("current_lat") }
        assertEquals(-34.9, shipments.getValue("s-1").getDouble("current_lat"), 0.0)
        assertEquals(-56.16, shipments.getValue("s-1").getDouble("current_lon"), 0.0)
        // A delivered shipment is not reported on.
        assertEquals(false, shipments.getValue("s-2").has("current_lat"))
    }
}
