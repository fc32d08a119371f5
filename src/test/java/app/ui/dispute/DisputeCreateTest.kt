package app.ui.dispute

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisputeCreateTest : ScreenTest() {
    @Test fun aClientOpensADisputeOnItsShipment() {
        // BR-0002, delivered, is made the newest; the newest active shipment, BR-0003, is chosen.
        TestServer.stub.table("shipments").getValue("s-2").put("created_at", "2026-12-10T10:00:00Z")
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Crear Disputa")
        waitForText("Envío: BR-0003")
        compose.onNode(hasSetTextAction() and hasText("Codigo del envio")).performTextReplacement(" Caja 12 ")
        compose.onNode(hasSetTextAction() and hasText("Motivo")).performTextReplacement("Paquete dañado")
        compose.onNodeWithText("Crear").performClick()
        waitForText("Estado: OPEN")
        compose.onNodeWithText("Paquete dañado").assertExists()
        // What is typed as the shipment's code goes with the dispute as its description, trimmed.
        compose.onNodeWithText("Caja 12").assertExists()
        // The client may add evidence; only staff resolve.
        compose.onNodeWithText("Adjuntar evidencia").assertExists()
        compose.onNodeWithText("Nota de resolucion").assertDoesNotExist()
        compose.onNodeWithText("Aprobar").assertDoesNotExist()
    }
}
