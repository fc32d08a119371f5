/*
 * Checks the courier's list of assigned shipments: a province heading with its count, the active
 * and history counters, search, and the call and map intents. The second test blanks s-1's
 * province and receiver fields on the server before signing in, so the card must fall back to a
 * group named from its destination and to the name and phone of the client's account.
 */
package app.ui.delivery

import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryShipmentsTest : ScreenTest() {
    @Test fun assignedShipmentsAreGroupedByProvinceSearchedCalledAndOpenedInMaps() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        waitForText("MADRID (1)")
        compose.onNodeWithText("Activos: 1").assertExists()
        compose.onNodeWithText("Lote activo: lot-1").assertExists()
        // s-2 is delivered, so it counts in the history and is listed there.
        compose.onNodeWithText("Historial: 1").assertExists()
        // Scrolling the list to BR-0002 brings the history entry into view, and BR-0001's card
        // must still be there afterwards.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("BR-0002"))
        compose.onNodeWithText("Pedido: BR-0001").assertExists()
        compose.onNodeWithText("Llamar").performClick()
        val dial = shadowOf(compose.activity).nextStartedActivity
        // Each nextStartedActivity takes the intent started by the click just before it, so the
        // dial intent is read before the map button is pressed.
        assertEquals("tel:099000006", dial.dataString)
        compose.onNodeWithText("Abrir mapa").performClick()
        val map = shadowOf(compose.activity).nextStartedActivity
        // The pin goes at the destination, labelled with the address.
        assertEquals("geo:40.4168,-3.7038?q=40.4168,-3.7038(" + Uri.encode("Calle Mayor 1, MADRID") + ")", map.dataString)
        // The search matches the receiver's name, whatever the case.
        compose.onNode(hasSetTextAction() and hasText("Buscar")).performTextReplacement("Rosa")
        // Rosa matches no receiver, so the count drops to 0 and the empty message shows; CLARA in
        // capitals then brings the one shipment back.
        waitForText("Activos: 0")
        compose.onNodeWithText("Aun no hay envios activos para tu vista.").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Buscar")).performTextReplacement("CLARA")
        waitForText("Activos: 1")
    }

    @Test fun aShipmentWithoutAProvinceOrReceiverIsGroupedByItsDestinationAndShowsItsClient() {
        TestServer.stub.table("shipments").getValue("s-1").put("destination_province", "").put("destination", "Calle 4, Santa Clara")
            .put("receiver_name", "").put("receiver_phone", "").put("receiver_address_optional", "Piso 2")
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        // With the province blank, the group heading comes from the destination text instead.
        waitForText("VILLA CLARA (1)")
        // The receiver's name and phone come from the client's account: the name on this card and
        // on the delivered BR-0002's history entry.
        waitForText("Clara Segunda")
        compose.onAllNodesWithText("Clara Segunda").assertCountEquals(2)
        compose.onNodeWithText("Tel: 099000006").assertExists()
        compose.onNodeWithText("Referencia: Piso 2").assertExists()
    }
}
