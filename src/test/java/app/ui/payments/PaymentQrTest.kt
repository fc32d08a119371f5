/*
 * Follows a QR payment charge from the delivery person's shipment detail to its receipt.
 * theShipmentsPayment signs in as delivery, opens the first assigned shipment and opens its
 * payment entry. The test generates a charge of 150 and checks the stored payments row. It then
 * confirms as the client through the repository, first with a wrong code and then the right one.
 * Finally it clears auth, recreates the activity and reopens the payment to see it CONFIRMED,
 * along with its receipt.
 */
package app.ui.payments

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentQrTest : ScreenTest() {
    private fun theShipmentsPayment() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        compose.onNodeWithText("Ver pedido").performClick()
        // Scrolled to first so the click reaches a node that is in view.
        compose.onNodeWithText("Pago del envío").performScrollTo().performClick()
    }

    @Test fun aQrChargeConfirmedWithItsCodeShowsOnTheShipmentsPaymentAndReceipt() {
        theShipmentsPayment()
        waitForText("Sin pago registrado.")
        compose.onNodeWithText("Generar QR de cobro").performClick()
        compose.onNode(hasSetTextAction() and hasText("Monto")).performTextReplacement("150")
        compose.onNodeWithText("Generar QR").performClick()
        waitForText("Código: ", substring = true)
        val paymentId = shown("ID: ")
        // Compares amount, currency and code6 as one list: the typed 150 must be stored as 150.0,
        // the currency must be UYU, and code6 must equal the code on screen.
        assertEquals(listOf(150.0, "UYU", shown("Código: ")), TestServer.stub.table("payments").getValue(paymentId).let { listOf(it.getDouble("amount"), it.get("currency"), it.get("code6")) })

        // The client, on its own phone, confirms it with the code it is shown; another code is refused.
        signedIn("client@briteren.test", "client123")
        // Read from the screen, which still shows the generated charge after the client session is
        // set up.
        val code = shown("Código: ")
        val wrong = anotherCode(code)
        // The wrong code must yield a failed Result; the right one below goes through getOrThrow,
        // so a failed confirmation fails the test with its exception.
        assertTrue(runBlocking { PaymentsRepository().confirmPresentialPayment(paymentId, wrong, "QR") }.isFailure)
        runBlocking { PaymentsRepository().confirmPresentialPayment(paymentId, code, "QR") }.getOrThrow()
        AppSession.clearAuthState()
        // With the client session dropped and the activity recreated, the status shown next is
        // loaded after the confirmation.
        compose.activityRule.scenario.recreate()

        theShipmentsPayment()
        waitForText("Estado del pago: CONFIRMED")
        // The amount shows as a Double with its currency, so 150 appears as 150.0 UYU.
        compose.onNodeWithText("Monto: 150.0 UYU").assertExists()
        compose.onNodeWithText("Ver recibo").performClick()
        waitForText("RECIBO")
        compose.onNodeWithText("ID: $paymentId").assertExists()
        compose.onNodeWithText("Monto: 150.0 UYU").assertExists()
    }
}
