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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatTest : ScreenTest() {
    @Test fun aSentMessageComesBackFromTheServerInTheThread() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("Chat")
        waitForText("Chat operativo")
        compose.onAllNodesWithText("BR-0001", substring = true)[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Mensaje")).performTextReplacement("Llego el paquete?")
        compose.onNodeWithText("Enviar").performClick()
        // The screen polls on a timer; let the app's clock run to the next poll.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Llego el paquete?", substring = true)).fetchSemanticsNodes().size == 1 &&
            compose.onAllNodes(hasSetTextAction() and hasText("Llego el paquete?")).fetchSemanticsNodes().isEmpty() }
    }

    @Test fun theAdministratorPicksARecipientBeforeWritingAboutAShipment() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Chat")
        waitForText("Chat operativo")
        compose.onAllNodesWithText("BR-0001", substring = true)[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Mensaje")).performTextReplacement("Revisar la entrega")
        compose.onNodeWithText("Enviar").performClick()
        waitForText("Selecciona un destinatario")
        compose.onNode(hasText("DELIVERY") and hasClickAction()).performClick()
        compose.onNodeWithText("Enviar").performClick()
        compose.waitUntil(10_000) {
            compose.waitForIdle()
            TestServer.stub.table("chat_messages").values.any {
                it.optString("shipmentId") == "s-1" && it.optString("toUid") == "u-delivery" && it.optString("roleTo") == "DELIVERY"
            }
        }
    }

    @Test fun aDeliveredShipmentsChatIsReadOnly() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("Chat")
        waitForText("Chat operativo")
        compose.onAllNodesWithText("BR-0002", substring = true)[0].performClick()
        compose.onNode(hasSetTextAction() and hasText("Mensaje")).performTextReplacement("Hola")
        compose.onNodeWithText("Enviar").performClick()
        waitForText("Este envio esta cerrado. Solo puedes consultar mensajes.")
    }
}
