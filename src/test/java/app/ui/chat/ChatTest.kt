package app.ui.chat

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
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
