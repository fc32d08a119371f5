package app.ui.dispute

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisputeCreateTest : ScreenTest() {
    @Test fun aClientOpensADisputeOnItsShipment() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("Crear Disputa")
        waitForText("Envío: ", substring = true)
        compose.onNode(hasSetTextAction() and hasText("Motivo")).performTextReplacement("Paquete dañado")
        compose.onNodeWithText("Crear").performClick()
        waitForText("Estado: OPEN")
        compose.onNodeWithText("Paquete dañado").assertExists()
        // The client may add evidence; only staff resolve.
        compose.onNodeWithText("Adjuntar evidencia").assertExists()
        compose.onNodeWithText("Nota de resolucion").assertDoesNotExist()
        compose.onNodeWithText("Aprobar").assertDoesNotExist()
    }
}
