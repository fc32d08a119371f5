/*
 * Drives the delivery person's OTP screens under Robolectric against the stub server. The first
 * test has the receiving client's repository issue a delivery code for s-1 and clears that auth
 * state. It then signs in as delivery, enters a wrong code and then the issued one, and checks
 * that the server's stored status for s-1 becomes DELIVERED. The second test opens the generation
 * route for s-1 directly and checks that the screen shows the code held in the server's
 * delivery_otps table.
 */
package app.ui.otp

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.PrivateShipmentsRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpInputTest : ScreenTest() {
    @Test fun aWrongOtpIsRefusedAndTheClientsOtpDeliversTheShipment() {
        // The receiving client generates the code on its own phone.
        signedIn("client2@briteren.test", "client223")
        // The code is issued while the client is signed in, and the auth state is cleared right
        // after so the delivery sign-in starts without the client's session.
        val otp = runBlocking { CustodyRepository().createDeliveryOtp("s-1") }
        AppSession.clearAuthState()

        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Validar OTP")
        waitForText("Ingrese OTP")
        // Checked before any entry, so the message appearing later can only come from the wrong
        // code.
        compose.onNodeWithText("OTP inválido").assertDoesNotExist()
        // A code other than the one issued is refused.
        val wrong = anotherCode(otp.otpCode)
        // Matching on the set-text action picks the input field rather than any label that reads
        // OTP.
        compose.onNode(hasSetTextAction() and hasText("OTP")).performTextReplacement(wrong)
        compose.onNodeWithText("Validar").performClick()
        waitForText("OTP inválido")
        compose.onNode(hasSetTextAction() and hasText("OTP")).performTextReplacement(otp.otpCode)
        // Typing again clears the refusal.
        compose.onNodeWithText("OTP inválido").assertDoesNotExist()
        compose.onNodeWithText("Validar").performClick()
        waitForText("Entrega confirmada")
        // The status is read back through the repository, so the check covers what the server
        // stored and not only the confirmation text; `!!` fails the test if s-1 is missing.
        assertEquals("DELIVERED", runBlocking { PrivateShipmentsRepository(context).getShipment("s-1")!!.status.name })
    }

    @Test fun theShipmentsOtpScreenShowsTheCodeTheServerIssued() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openRoute("otp_generate/s-1")
        // The button stands below the top bar: pressed, it generates the code.
        compose.onNodeWithText("Generar OTP").performClick()
        waitForText("Código OTP")
        // `single()` requires exactly one delivery_otps row, so the code on screen must be the one
        // this click generated.
        assertTrue(texts().contains(TestServer.stub.table("delivery_otps").values.single().getString("otpCode")))
    }
}
