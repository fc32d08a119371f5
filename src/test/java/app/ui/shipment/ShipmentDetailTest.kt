package app.ui.shipment

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The host's fused location, which Robolectric lacks (Play services answer SERVICE_INVALID): a
 * current fix is the device's last GPS fix, as Robolectric's LocationManager holds it.
 */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            java.lang.reflect.Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader,
                arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                check(method.name == "getCurrentLocation") { method.name }
                Tasks.forResult(context.getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            } as FusedLocationProviderClient
    }
}

@RunWith(RobolectricTestRunner::class)
class ShipmentDetailTest : ScreenTest() {
    private fun calls() = TestServer.stub.table("contact_calls").values.toList()

    private fun openDetail() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        compose.onNodeWithText("Ver pedido").performClick()
        waitForText("Llamar remitente")
    }

    @Test fun callingTheSenderOpensTheDialerAndLogsTheCallUntilTheUserComesBack() {
        openDetail()
        compose.onNodeWithText("Llamar remitente").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val dial = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:099000004", dial.dataString)
        val call = calls().single()
        assertEquals("s-1", call.getString("shipmentId"))
        assertEquals("u-client", call.getString("toUid"))
        // Back from the dialer, the call is closed.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        compose.waitUntil(10_000) { calls().single().has("endedAt") }
    }

    @Config(shadows = [ShadowFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    @Test fun sendingTheLocationStoresItOnTheShipmentAndNotifiesItsPeople() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)!!).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -34.9; longitude = -56.16; time = System.currentTimeMillis() })
        openDetail()
        compose.onNodeWithText("Enviar ubicación").performScrollTo().performClick()
        val told = { TestServer.stub.table("notifications").values.filter { it.getString("title") == "Ubicacion actualizada" }.map { it.getString("userId") }.toSet() }
        awaitServer { told().size == 3 }
        assertEquals(setOf("u-client", "u-client2", "u-super"), told())
        val shipment = TestServer.stub.table("shipments").getValue("s-1")
        assertEquals(-34.9, shipment.getDouble("current_lat"), 0.0)
        assertEquals(-56.16, shipment.getDouble("current_lon"), 0.0)
    }

    @Test fun theDetailsLinksOpenTheirScreens() {
        openDetail()
        for ((link, shown) in listOf("Registrar entrega" to "Ingrese OTP", "Reportar incidencia" to "Levantar disputa", "Chat del envío" to "Chat operativo")) {
            compose.onNodeWithText(link).performScrollTo().performClick()
            waitForText(shown)
            pressBack()
            waitForText("Llamar remitente")
        }
    }

    @Test fun theDeliveryPersonWorksThroughTheShipmentsPickupChecklist() {
        openDetail()
        compose.onAllNodesWithText("Iniciar checklist")[0].performScrollTo().performClick()
        waitForText("Revisar paquete")
        compose.onNodeWithText("Revisar paquete").performScrollTo().performClick()
        waitForText("\u2714 Revisar paquete")
        // The delivery checklist is its own and not started yet.
        compose.onAllNodesWithText("Iniciar checklist").assertCountEquals(1)
    }
}
