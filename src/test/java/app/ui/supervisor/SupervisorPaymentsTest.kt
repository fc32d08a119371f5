/*
 * Checks the supervisor's confirmed-payments list and the metrics for lot-1, using payments made
 * through the repository before the supervisor signs in. The helper switches the session between
 * the delivery user, who creates each charge, and the client, who confirms it with the returned
 * code. It then clears that session and signs the supervisor in through the screens. Both tests
 * start from the same two confirmed charges: one reviews a charge with a note, the other reads the
 * totals.
 */
package app.ui.supervisor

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupervisorPaymentsTest : ScreenTest() {
    /** Two charges in the lot, 150 UYU and 80 USD, each confirmed by its client with its code; the supervisor then signs in. */
    private fun twoConfirmedPaymentsInTheLot(): List<String> {
        // Each pair maps a shipment to its amount and currency. The map keeps that order, so the
        // first returned id is the 150 UYU charge on s-1.
        val ids = listOf("s-1" to (150.0 to "UYU"), "s-2" to (80.0 to "USD")).map { (shipment, charge) ->
            signedIn("delivery@briteren.test", "delivery123")
            val created = runBlocking { PaymentsRepository().createPresentialPayment(shipment, charge.first, charge.second) }
            signedIn("client@briteren.test", "client123")
            // getOrThrow makes a refused confirmation fail the test here, not later at the list's
            // count.
            runBlocking { PaymentsRepository().confirmPresentialPayment(created["paymentId"].toString(), created["code6"].toString(), "QR") }.getOrThrow()
            created["paymentId"].toString()
        }
        AppSession.clearAuthState()
        signInAs("supervisor", "super@briteren.test", "super123")
        return ids
    }

    @Test fun theLotsConfirmedPaymentsAreListedAndOneIsReviewedWithANote() {
        val (first, _) = twoConfirmedPaymentsInTheLot()
        openFromMenu("Pagos confirmados")
        waitForText("Pendientes de revision: 2")
        compose.onNodeWithText("80.0 USD").assertExists()
        compose.onNodeWithText("150.0 UYU").performClick()
        waitForText("Monto: RD$150.0")
        compose.onNode(hasSetTextAction() and hasText("Nota del supervisor")).performScrollTo().performTextReplacement("Caja cuadrada")
        compose.onNodeWithText("Marcado").performScrollTo().performClick()
        waitForText("Estado revisión: REVIEWED")
        val stored = TestServer.stub.table("payments").getValue(first)
        assertEquals(listOf("REVIEWED", "Caja cuadrada"), listOf(stored.get("supervisorReviewStatus"), stored.get("supervisorReviewNote")))
    }

    @Test fun theMetricsCountTheLotsShipmentsAndTotalItsPayments() {
        twoConfirmedPaymentsInTheLot()
        openFromMenu("Métricas")
        waitForText("Lote: lot-1  |  Estado: OPEN")
        val shown = texts()
        for ((label, value) in listOf("Envíos" to "2", "Pagos conf." to "2", "Ingresos UYU" to "$150", "Ingresos USD" to "U\$80")) {
            // The value is the text that comes right after its label, in the order texts()
            // collects them.
            assertEquals(label, value, shown[shown.indexOf(label) + 1])
        }
    }
}
