package app.ui.client

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientReceptionTest : ScreenTest() {
    private fun shownOtp() = compose.onNodeWithText("OTP listo para el delivery:", substring = true)
        .fetchSemanticsNode().config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.substringAfterLast(' ')

    @Test fun listsWhatIsOnItsWayAndGeneratesThenRegeneratesTheOtp() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("Recepción de pedidos")
        waitForText("Pedido s-1")
        compose.onNodeWithText("Pedido s-2").assertDoesNotExist()
        compose.onNodeWithText("Destino: Calle Mayor 1").assertExists()
        compose.onNodeWithText("Generar OTP").performClick()
        waitForText("OTP listo para el delivery:", substring = true)
        val first = shownOtp()
        compose.onNodeWithText("Regenerar OTP").performClick()
        compose.waitUntil(10_000) { shownOtp() != first }
        assertNotEquals(first, shownOtp())
    }
}
