package app.ui.otp

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QrScanTest : ScreenTest() {
    @Test fun theDeliveryPersonScansTheSupervisorsHandOverQr() {
        // The supervisor's phone shows the hand-over QR of BR-0001 for the delivery person.
        signedIn("super@briteren.test", "super123")
        val handOver = runBlocking { CustodyRepository().createTransfer("s-1", "u-delivery") }
        AppSession.clearAuthState()

        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Escanear QR")
        // A code of another version is refused, though its transfer is real.
        compose.onNode(hasSetTextAction() and hasText("Contenido del QR (manual)")).performTextReplacement("v2|${handOver.transferId}|${handOver.qrToken}")
        compose.onNodeWithText("Confirmar custodia").performClick()
        waitForText("QR inválido. Formato esperado: v1|id|token")
        compose.onNodeWithText("Abrir escáner").performClick()
        // The scanner hands back what it read, as the host does.
        val shadow = shadowOf(compose.activity)
        val scan = shadow.nextStartedActivityForResult.intent
        assertNotNull("the scanner activity is declared", context.packageManager.resolveActivity(scan, 0))
        shadow.receiveResult(scan, Activity.RESULT_OK,
            Intent().putExtra("SCAN_RESULT", "v1|${handOver.transferId}|${handOver.qrToken}"))
        waitForText("✅ Traspaso confirmado")
    }

    @Test fun theClientScansThePickupQrOfItsShipment() {
        // The delivery person's phone shows the pickup QR of BR-0001 for its client.
        signedIn("delivery@briteren.test", "delivery123")
        val pickup = runBlocking { CustodyRepository().createPickupQr("s-1") }
        AppSession.clearAuthState()

        signInAs("cliente", "client@briteren.test", "client123")
        openRoute("qr_scan")
        // A wrong token is refused; the QR's own confirms the pickup, and the delivery person holds the shipment.
        for ((payload, shows) in listOf(pickup.qrPayload + "x" to "INVALID_CODE", pickup.qrPayload to "✅ Recolección confirmada")) {
            compose.onNode(hasSetTextAction() and hasText("Contenido del QR (manual)")).performTextReplacement(payload)
            compose.onNodeWithText("Confirmar custodia").performClick()
            waitForText(shows, substring = true)
        }
        assertEquals("u-delivery", TestServer.stub.table("shipments").getValue("s-1").getString("current_holder"))
    }
}
