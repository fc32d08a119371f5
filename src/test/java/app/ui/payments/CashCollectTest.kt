package app.ui.payments

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashCollectTest : ScreenTest() {
    private fun shown(prefix: String) = texts().first { it.startsWith(prefix) }.removePrefix(prefix)

    @Test fun theDeliveryInvitesToPayWithAQrAndACodeTheClientConfirmsWith() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Cobro presencial")
        waitForText("BR-0001 · ", substring = true)
        compose.onNodeWithText("BR-0001 · ", substring = true).performClick()
        compose.onNodeWithText("BR-0001 · Seleccionado").assertExists()
        compose.onNodeWithText("Invitar a pagar").performClick()
        waitForText("Sesion creada. Comparte QR o codigo al cliente.")
        compose.onNodeWithContentDescription("QR pago").assertExists()
        val session = shown("Session ID: ")
        val code = shown("Código cliente: ")
        // The client, on its own phone, confirms with the code it is shown.
        signedIn("client@briteren.test", "client123")
        assertTrue(runBlocking { CashPaymentApi().confirm(session, code = code) }.ok)
    }
}
