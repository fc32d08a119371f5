package app.ui.supervisor

import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupervisorShipmentsTest : ScreenTest() {
    @Test fun groupsTheLotsShipmentsByClientWithNamesDestinationsAndPaymentCounts() {
        // BR-0002 is paid and BR-0004 delivered, so neither is pending; BR-0001 still awaits payment.
        // Pedro Pendiente sends two more that await it, so his row comes first.
        val shipments = TestServer.stub.table("shipments")
        shipments.getValue("s-2").put("status", "PAID")
        shipments["s-4"] = JSONObject(shipments.getValue("s-2").toString()).put("id", "s-4").put("code", "BR-0004").put("status", "DELIVERED")
        for (id in listOf("s-5", "s-6")) shipments[id] = JSONObject(shipments.getValue("s-1").toString()).put("id", id).put("sender_id", "u-pending")
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Clientes por envío")
        waitForText("Usuario: Carla Cliente")
        waitForText("Usuario: Pedro Pendiente")
        assertEquals(listOf("Usuario: Pedro Pendiente", "Usuario: Carla Cliente"), texts().filter { it.startsWith("Usuario: ") })
        // The shipment outside the lot (BR-0003) is left out.
        compose.onNodeWithText("Envios: BR-0002, BR-0004, BR-0001").assertExists()
        compose.onNodeWithText("Destinos: Barcelona, Madrid").assertExists()
        compose.onNodeWithText("Pendientes de pago: 3").assertExists()
        compose.onNodeWithText("Pagados: 1").assertExists()
    }
}
