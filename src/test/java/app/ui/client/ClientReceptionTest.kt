/*
 * Checks the client's reception screen: it lists only what the client receives, shows the
 * destination and total, and gives an OTP that regenerating replaces. shownOtp reads the text of
 * the node that starts with the OTP label and keeps what follows its last space.
 */
package app.ui.client

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientReceptionTest : ScreenTest() {
    private fun shownOtp() = compose.onNodeWithText("OTP listo para el delivery:", substring = true)
        .fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.substringAfterLast(' ')

    @Test fun listsWhatIsOnItsWayAndGeneratesThenRegeneratesTheOtp() {
        // What the client sends goes to someone else: only what it receives is listed.
        TestServer.stub.table("shipments").getValue("s-3").put("sender_id", "u-client2")
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("Recepción de pedidos")
        waitForText("Pedido s-1")
        compose.onNodeWithText("Pedido s-2").assertDoesNotExist()
        compose.onNodeWithText("Pedido s-3").assertDoesNotExist()
        compose.onNodeWithText("Destino: Calle Mayor 1").assertExists()
        // The expected total is built with String.format in the default locale, so its decimal
        // separator follows that locale, as in 85,50 or 85.50.
        compose.onNodeWithText("Total: S/ ${"%.2f".format(85.5)}").assertExists()
        compose.onNodeWithText("Generar OTP").performClick()
        waitForText("OTP listo para el delivery:", substring = true)
        val first = shownOtp()
        compose.onNodeWithText("Regenerar OTP").performClick()
        // The wait fails the test after 10 seconds if the shown code never changes.
        compose.waitUntil(10_000) { shownOtp() != first }
        assertNotEquals(first, shownOtp())
    }
}
