/*
 * Tests the client's cash-payment confirmation screen reached through a pay link. session() has
 * the delivery person open a cash session for s-1 through the API, then signs in the client and
 * waits for the shipments list. confirmWith opens a link carrying the placeholder token x and
 * types a token taken from the session. The tests cover confirming with the session's code, a link
 * with the real QR token that needs only a button press, and a wrong token that shows the refusal
 * and leaves the button enabled.
 */
package app.ui.payments

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.payments.CashSession
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashConfirmTest : ScreenTest() {
    /** The delivery opens a cash session; the client signs in. */
    private fun session(): CashSession {
        signedIn("delivery@briteren.test", "delivery123")
        // Created before the client signs in, so the session already exists on the server when the
        // link is opened.
        val session = runBlocking { CashPaymentApi().createSession("s-1", "CASH") }
        signInAs("cliente", "client@briteren.test", "client123")
        // Waiting for the client's list makes sure sign-in has finished before any link is opened.
        waitForText("Mis Envíos")
        return session
    }

    /** The client opens the session's link and types [token]. */
    private fun confirmWith(token: (CashSession) -> String) {
        val session = session()
        // x is not the session's QR token, so confirmation rests on what is typed into the Token
        // field.
        openLink("travelapp://pay?sid=${session.sessionId}&t=x")
        waitForText("Token")
        compose.onNode(hasSetTextAction() and hasText("Token")).performTextReplacement(token(session))
        compose.onNodeWithText("Confirmar").performClick()
    }

    @Test fun theClientConfirmsWithTheSessionsCode() {
        confirmWith { it.code }
        waitForText("Pago confirmado")
    }

    @Test fun theLinkInTheDeliverysQrConfirmsByItself() {
        val session = session()
        // CashCollectScreen's QR holds the session and its QR token.
        openLink("travelapp://pay?sid=${session.sessionId}&t=${session.qrToken}")
        waitForText("Confirmar pago presencial")
        compose.onNodeWithText("Confirmar").performClick()
        waitForText("Pago confirmado")
    }

    @Test fun aWrongTokenIsRefusedWithTheAppsMessage() {
        // Picks whichever of two strings differs from the real code: if the code is 000000 it
        // types 111111, and otherwise 000000.
        confirmWith { if (it.code == "000000") "111111" else "000000" }
        waitForText("No se pudo confirmar: codigo/token invalido")
        // The button is back for another try.
        compose.onNodeWithText("Confirmar").assertIsEnabled()
    }
}
