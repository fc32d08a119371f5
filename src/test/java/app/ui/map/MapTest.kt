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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner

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
}
