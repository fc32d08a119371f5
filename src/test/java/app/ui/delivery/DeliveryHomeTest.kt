/*
 * Covers the courier's home: starting and stopping background location tracking, the permission
 * request, the tool tiles, and taking the lot en route. Tracking is checked through the intents
 * the app starts as services. nextServiceAction takes the next started service from the
 * application's shadow and returns its action, so each call uses up one intent and the checks must
 * follow the order in which the app starts them. Granting ACCESS_FINE_LOCATION before signing in
 * decides whether the home starts tracking at once or asks for the permission.
 */
package app.ui.delivery

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryHomeTest : ScreenTest() {
    private fun nextServiceAction() = shadowOf(context as Application).nextStartedService.action

    @Test fun trackingFollowsTheOpenLotAndTheLotIsTakenEnRoute() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // The delivery person of an open lot, with permission: tracking starts by itself.
        waitForText("Tracking: activo en segundo plano")
        assertEquals("com.briteren.app.action.START_DELIVERY_TRACKING", nextServiceAction())
        compose.onNodeWithText("Diego Delivery").assertExists()
        compose.onNodeWithText("Detener tracking").performClick()
        waitForText("Tracking: inactivo")
        val stop = shadowOf(context as Application).nextStartedService
        assertEquals("com.briteren.app.action.STOP_DELIVERY_TRACKING", stop.action)
        // The host hands the stop to the service, which stops itself.
        val service = org.robolectric.Robolectric.buildService(com.briteren.app.core.location.DeliveryTrackingService::class.java, stop).create().startCommand(0, 2).get()
        assertTrue(shadowOf(service).isStoppedBySelf)
        compose.onNodeWithText("Marcar en ruta").performScrollTo().performClick()
        waitForText("Pedido: BR-0001")
    }

    @Test fun withoutLocationPermissionTheHomeAsksForItAndTracksOnceGranted() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // The request is awaited because it may come after the home is first shown.
        compose.waitUntil(10_000) { shadowOf(compose.activity).lastRequestedPermission != null }
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        compose.onNodeWithText("Tracking: inactivo").assertExists()
        // The user grants it in the system's dialog.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The result goes to the activity on the UI thread with the request's own code and
        // permissions and a granted result.
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED))
        }
        waitForText("Tracking: activo en segundo plano")
        assertEquals("com.briteren.app.action.START_DELIVERY_TRACKING", nextServiceAction())
    }

    @Test fun eachToolTileOpensItsScreen() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // Each pair is a tile under Herramientas and a text expected on the screen it opens;
        // Envios and Ver envios both lead to the active shipments.
        eachOpens("Herramientas", listOf("Envios" to "Envios activos", "Historial" to "Montevideo -> Barcelona",
            "Escanear QR" to "Abrir escáner", "Validar OTP" to "Ingrese OTP", "Mapa" to "Mapa en vivo",
            "Cobro" to "Invitar a pagar", "Alertas" to "Marcar todas como leidas", "Disputas" to "Levantar disputa",
            "Ver envios" to "Envios activos"))
    }

    @Test fun trackingStopsOnceTheLotIsNoLongerOpen() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        waitForText("Tracking: activo en segundo plano")
        assertEquals("com.briteren.app.action.START_DELIVERY_TRACKING", nextServiceAction())
        // The supervisor closes the lot; back on the home, the delivery person no longer tracks.
        com.briteren.app.testing.TestServer.stub.table("lots").getValue("lot-1").put("status", "CLOSED")
        openFromMenu("Envíos Asignados")
        // Closing lot-1 on the server does not change the home already shown; only after leaving
        // for another screen and coming back is tracking expected to read inactive.
        pressBack()
        waitForText("Tracking: inactivo")
        assertEquals("com.briteren.app.action.STOP_DELIVERY_TRACKING", nextServiceAction())
        // Taking the closed lot en route is refused with the server's reason, and can be tried again.
        compose.onNodeWithText("Marcar en ruta").performScrollTo().performClick()
        // The match is by substring because LOT_NOT_OPEN is part of a longer message.
        waitForText("LOT_NOT_OPEN", substring = true)
        compose.onNodeWithText("Marcar en ruta").assertIsEnabled()
    }
}
