package app.ui.chat

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest : ScreenTest() {
    /** Signs in, opens the chat of the shipment [code] and sends [text]. */
    private fun write(role: String, email: String, password: String, code: String, text: String) {
        signInAs(role, email, password)
        openFromMenu("Chat")
        waitForText("Chat operativo")
        // The first shipment is picked at once.
        waitForText("Contexto:", substring = true)
        compose.onAllNodesWithText(code, substring = true)[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Mensaje")).performTextReplacement(text)
        compose.onNodeWithText("Enviar").performClick()
    }

    @Test fun aSentMessageComesBackFromTheServerInTheThread() {
        write("cliente", "client2@briteren.test", "client223", "BR-0001", "Llego el paquete?")
        // A message written a minute earlier about another of the lot's shipments reaches the
        // server after it; the lot's thread holds both and goes by when each was written.
        val messages = TestServer.stub.table("chat_messages")
        awaitServer { messages.isNotEmpty() }
        messages["m-earlier"] = JSONObject().put("id", "m-earlier").put("shipmentId", "s-2").put("lotId", "lot-1")
            .put("author", "Diego Delivery").put("role", "DELIVERY").put("message", "En camino")
            .put("createdAt", System.currentTimeMillis() - 60_000)
        // The screen polls on a timer; let the app's clock run to the next poll.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Llego el paquete?", substring = true)).fetchSemanticsNodes().size == 1 &&
            compose.onAllNodes(hasSetTextAction() and hasText("Llego el paquete?")).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Clara Segunda (CLIENT)").assertExists()
        waitForText("En camino")
        assertTrue(top("En camino") < top("Llego el paquete?"))
    }

    @Test fun theAdministratorPicksARecipientBeforeWritingAboutAShipment() {
        write("administrador", "admin@briteren.test", "admin123", "BR-0001", "Revisar la entrega")
        waitForText("Selecciona un destinatario")
        compose.onNode(hasText("DELIVERY") and hasClickAction()).performClick()
        compose.onNodeWithText("Enviar").performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            TestServer.stub.table("chat_messages").values.any {
                it.optString("shipmentId") == "s-1" && it.optString("toUid") == "u-delivery" && it.optString("roleTo") == "DELIVERY"
            }
        }
        // The lot's chat names its lot and has no recipient to pick; back by shipment, it has one again.
        compose.onNodeWithText("Destinatario").assertExists()
        compose.onNodeWithText("Por lote").performClick()
        compose.onNodeWithText("Lote: lot-1").assertExists()
        compose.onNodeWithText("Destinatario").assertDoesNotExist()
        compose.onNodeWithText("Por envio").performClick()
        compose.onNodeWithText("Destinatario").assertExists()
        // A shipment without a lot still has its own thread.
        TestServer.stub.table("chat_messages")["m-s3"] = JSONObject().put("id", "m-s3").put("shipmentId", "s-3")
            .put("author", "Sergio Supervisor").put("role", "SUPERVISOR").put("message", "Sin lote aun").put("createdAt", System.currentTimeMillis())
        compose.onAllNodesWithText("BR-0003", substring = true)[0].performClick()
        waitForText("Sin lote aun", substring = true)
    }

    @Test fun aDeliveredShipmentsChatIsReadOnlyAndAShipmentWithoutALotHasNoChat() {
        write("cliente", "client@briteren.test", "client123", "BR-0002", "Hola")
        waitForText("Este envio esta cerrado. Solo puedes consultar mensajes.")
        compose.onAllNodesWithText("BR-0003", substring = true)[0].performClick()
        compose.onNodeWithText("Enviar").performClick()
        waitForText("Este envio no tiene lote asignado para chat.")
    }
}
