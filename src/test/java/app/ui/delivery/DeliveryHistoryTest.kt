/*
 * Cancels BR-0001 from a courier's shipment detail and follows it to the history and the
 * notifications. The history must list it above the delivered BR-0002 and show BR-0002 as
 * DELIVERED. The notifications screen must show the status change, and the server's Cambio de
 * estado notifications must name exactly the three users u-client, u-client2 and u-delivery.
 */
package app.ui.delivery

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeliveryHistoryTest : ScreenTest() {
    @Test fun aShipmentCancelledFromItsDetailJoinsTheHistoryNewestFirstAndIsNotified() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        waitForText("Pedido: BR-0001")
        compose.onNodeWithText("Ver pedido").performClick()
        waitForText("Estado: CREATED")
        // The status button is scrolled to first, as it may lie below the visible part of the
        // detail.
        compose.onNodeWithText("CANCELLED").performScrollTo().performClick()
        waitForText("Estado: CANCELLED")
        openFromMenu("Historial Entregas")
        waitForText("BR-0001")
        // BR-0001 (created 1 Dec) before BR-0002 (delivered, created 20 Nov).
        assertTrue(top("BR-0001") < top("BR-0002"))
        compose.onNodeWithText("Estado: DELIVERED").assertExists()
        openFromMenu("Notificaciones")
        waitForText("BR-0001: Estado actualizado a CANCELLED", substring = true)
        // The sender and the receiver are told as well.
        assertEquals(setOf("u-client", "u-client2", "u-delivery"),
            TestServer.stub.table("notifications").values.filter { it.getString("title") == "Cambio de estado" }.map { it.getString("userId") }.toSet())
    }
}
