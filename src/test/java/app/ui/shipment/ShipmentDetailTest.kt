/*
 * Tests the shipment detail screen for delivery people and clients under Robolectric. openDetail
 * signs in as delivery and opens the first assigned shipment, and calls() reads the stub's
 * contact_calls rows. theCallEndsBackFromTheDialer moves the activity to STARTED and then RESUMED,
 * as on a return from the dialer, and waits for the single call to gain endedAt. The tests check
 * the dial and map intents and the logged call's shipment, target and roles. They also cover the
 * receiver shown from its profile, location sending with permission and fix handling, links to
 * other screens, and the pickup checklist.
 */
package app.ui.shipment

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.ShadowFusedLocation
import com.briteren.app.testing.TestServer
import com.briteren.app.testing.deviceFix
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ShipmentDetailTest : ScreenTest() {
    /**
     * toList builds a new list on each call, so every use sees the table's rows at that moment.
     */
    private fun calls() = TestServer.stub.table("contact_calls").values.toList()

    private fun theCallEndsBackFromTheDialer() {
        // Lets pending work from the click settle before the lifecycle is moved.
        compose.waitForIdle()
        // STARTED then RESUMED mirrors leaving for the dialer and coming back; the call is
        // expected to close only on the resume.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        // `single()` also fails if a second call was logged.
        compose.waitUntil(10_000) { calls().single().has("endedAt") }
    }

    private fun openDetail() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        compose.onNodeWithText("Ver pedido").performClick()
        waitForText("Llamar remitente")
    }

    @Test fun callingTheSenderOpensTheDialerAndLogsTheCallUntilTheUserComesBack() {
        openDetail()
        compose.onNodeWithText("Llamar remitente").performScrollTo().performClick()
        // Polled with peek, which leaves the intent queued for nextStartedActivity below.
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val dial = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:099000004", dial.dataString)
        val call = calls().single()
        assertEquals("s-1", call.getString("shipmentId"))
        assertEquals("u-client", call.getString("toUid"))
        // Both roles are joined into one string, so a single assertion reports both sides.
        assertEquals("DELIVERY -> CLIENT", call.getString("roleFrom") + " -> " + call.getString("roleTo"))
        // While the user is in the dialer the call stays open; back from it, the call is closed.
        compose.waitForIdle()
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        // Used here on a condition that should stay false, giving the app time to close the call
        // while only STARTED; the next line checks that it did not.
        awaitServer { calls().single().has("endedAt") }
        assertFalse(calls().single().has("endedAt"))
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        compose.waitUntil(10_000) { calls().single().has("endedAt") }
    }

    @Test fun theReceiverIsShownAndItsAddressAndPhoneOpenTheMapAndTheDialer() {
        // Without a name or phone on the shipment, the receiver's profile gives them.
        TestServer.stub.table("shipments").getValue("s-1").put("receiver_address_optional", "Piso 2").put("receiver_phone", "").put("receiver_name", "")
        openDetail()
        compose.onNodeWithText("Nombre: Clara Segunda").assertExists()
        compose.onNodeWithText("Teléfono: 099000006").assertExists()
        compose.onNodeWithText("Provincia: Madrid").assertExists()
        compose.onNodeWithText("Dirección principal: Calle Mayor 1").assertExists()
        compose.onNodeWithText("Abrir dirección principal en mapa").performScrollTo().performClick()
        // The query joins address and province with a comma and encodes them: Calle Mayor 1 and
        // Madrid become one encoded q value.
        assertEquals("geo:0,0?q=" + Uri.encode("Calle Mayor 1, Madrid"), shadowOf(compose.activity).nextStartedActivity.dataString)
        compose.onNodeWithText("Abrir dirección opcional en mapa").performScrollTo().performClick()
        assertEquals("geo:0,0?q=" + Uri.encode("Piso 2, Madrid"), shadowOf(compose.activity).nextStartedActivity.dataString)
        compose.onNodeWithText("Llamar destinatario").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        assertEquals("tel:099000006", shadowOf(compose.activity).nextStartedActivity.dataString)
        // This call goes to u-client2, the receiver, whereas the sender call in the first test
        // goes to u-client.
        assertEquals("u-client2", calls().single().getString("toUid"))
        // Back from the dialer, this call is closed too.
        theCallEndsBackFromTheDialer()
    }

    @Test fun theClientCallsItsCourierAndReachesSupportAndRatingFromItsShipment() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Mis Envíos")
        compose.onNodeWithText("Activos").performClick()
        waitForText("BR-0001")
        compose.onNodeWithText("BR-0001").performClick()
        waitForText("Llamar repartidor")
        // A client's detail has no SOP checklists.
        compose.onNodeWithText("SOP").assertDoesNotExist()
        eachOpens("Llamar repartidor", listOf("Soporte" to "Chat operativo", "Calificar envío" to "Envío: BR-0003"))
        compose.onNodeWithText("Llamar repartidor").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        assertEquals("tel:099000003", shadowOf(compose.activity).nextStartedActivity.dataString)
        val call = calls().single()
        assertEquals("u-delivery", call.getString("toUid"))
        assertEquals("CLIENT -> DELIVERY", call.getString("roleFrom") + " -> " + call.getString("roleTo"))
        // Back from the dialer, the client's call is closed as well.
        theCallEndsBackFromTheDialer()
    }

    /**
     * ShadowFusedLocation replaces the fused location client's behaviour, and listing
     * com.google.android.gms.location as instrumented lets Robolectric apply the shadow to that
     * library's classes.
     */
    @Config(shadows = [ShadowFusedLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
    @Test fun sendingTheLocationStoresItOnTheShipmentAndNotifiesItsPeople() {
        openDetail()
        // Without the permission a tap only asks for it (refused here), and so does the tap once
        // it is granted.
        val before = shadowOf(compose.activity).lastRequestedPermission
        compose.onNodeWithText("Enviar ubicación").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(compose.activity).lastRequestedPermission !== before }
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        compose.onNodeWithText("Enviar ubicación").performScrollTo().performClick()
        // Without a fix nothing is sent, and the detail says so.
        compose.onNodeWithText("Enviar ubicación").performScrollTo().performClick()
        // No fix has been set yet, so the send fails with this message instead of reaching the
        // server.
        waitForText("No se pudo enviar la ubicación: Ubicacion no disponible")
        // Set only after the failure, so the next tap finds a position to send.
        deviceFix(context, -34.9, -56.16)
        compose.onNodeWithText("Enviar ubicación").performScrollTo().performClick()
        val notices = { TestServer.stub.table("notifications").values.filter { it.getString("title") == "Ubicacion actualizada" } }
        // Filtering by title ignores other notifications; three are expected: one each for the two
        // clients and the supervisor.
        awaitServer { notices().size == 3 }
        assertEquals(setOf("u-client", "u-client2", "u-super"), notices().map { it.getString("userId") }.toSet())
        // The message joins the shipment number with latitude and longitude: BR-0001 with -34.9
        // and -56.16 gives BR-0001: -34.9,-56.16.
        assertEquals(setOf("BR-0001: -34.9,-56.16"), notices().map { it.getString("message") }.toSet())
        val shipment = TestServer.stub.table("shipments").getValue("s-1")
        // A delta of 0.0 requires the exact stored double.
        assertEquals(-34.9, shipment.getDouble("current_lat"), 0.0)
        assertEquals(-56.16, shipment.getDouble("current_lon"), 0.0)
    }

    @Test fun theDetailsLinksOpenTheirScreens() {
        openDetail()
        eachOpens("Llamar remitente", listOf("Registrar entrega" to "Ingrese OTP", "Reportar incidencia" to "Levantar disputa", "Chat del envío" to "Chat operativo"))
    }

    @Test fun theDeliveryPersonWorksThroughTheShipmentsPickupChecklist() {
        openDetail()
        // Index 0 picks the first of the two Iniciar checklist buttons; once that checklist
        // starts, only one such button should remain.
        compose.onAllNodesWithText("Iniciar checklist")[0].performScrollTo().performClick()
        waitForText("Revisar paquete")
        compose.onNodeWithText("Revisar paquete").performScrollTo().performClick()
        waitForText("\u2714 Revisar paquete")
        // The delivery checklist is its own and not started yet.
        compose.onAllNodesWithText("Iniciar checklist").assertCountEquals(1)
    }
}
