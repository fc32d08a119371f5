/*
 * Checks the in-person cash collection screen for a delivery person. pickTheShipment signs in,
 * opens the screen and moves the selection to BR-0002 and back, leaving BR-0001 selected. Each
 * test then starts a session one of two ways and hands off to theClientConfirmsTheShownSession.
 * That helper reads the session ID and client code from the screen, checks the stored method, and
 * confirms as the client through the payment API. The QR invitation must store CASH_QR and the
 * watch path CASH_CODE.
 */
package app.ui.payments

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashCollectTest : ScreenTest() {
    /**
     * Ends with BR-0001 selected again, so both tests collect for that shipment after the
     * selection has been shown to move both ways.
     */
    private fun pickTheShipment() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Cobro presencial")
        // The newest shipment comes selected; a tap picks another.
        waitForText("BR-0001 · Seleccionado")
        compose.onNodeWithText("BR-0002 · Usar").performClick()
        compose.onNodeWithText("BR-0002 · Seleccionado").assertExists()
        compose.onNodeWithText("BR-0001 · Usar").performClick()
        compose.onNodeWithText("BR-0001 · Seleccionado").assertExists()
    }

    /** The session shown is of [method]; the client, on its own phone, confirms it with the code it is shown. */
    private fun theClientConfirmsTheShownSession(method: String) {
        val session = shown("Session ID: ")
        val code = shown("Código cliente: ")
        // getValue throws if the session ID shown has no row in cash_sessions, so a wrong ID fails
        // here before the method is compared.
        assertEquals(method, TestServer.stub.table("cash_sessions").getValue(session).getString("method"))
        signedIn("client@briteren.test", "client123")
        // Confirmation goes through the API rather than the UI; ok must be true or the test fails.
        assertTrue(runBlocking { CashPaymentApi().confirm(session, code = code) }.ok)
    }

    @Test fun theDeliveryInvitesToPayWithAQrAndACodeTheClientConfirmsWith() {
        pickTheShipment()
        compose.onNodeWithText("Invitar a pagar").performClick()
        waitForText("Sesion creada. Comparte QR o codigo al cliente.")
        // Checked after the success message, so the button must be usable again once a session
        // exists.
        compose.onNodeWithText("Invitar a pagar").assertIsEnabled()
        compose.onNodeWithContentDescription("QR pago").assertExists()
        theClientConfirmsTheShownSession("CASH_QR")
    }

    @Test fun aWatchOpensACodeOnlySessionTheClientConfirmsWithItsCode() {
        pickTheShipment()
        compose.onNodeWithText("Start watch").performClick()
        waitForText("Sesion creada. Comparte codigo al cliente.")
        compose.onNodeWithText("Start watch").assertIsEnabled()
        theClientConfirmsTheShownSession("CASH_CODE")
    }
}
