package app.ui.client

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientShipmentsTest : ScreenTest() {
    @Test fun closedAndActiveTabsSearchIgnoringAccentsAndOpenADetail() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Mis Envíos")
        // The closed tab comes first: the delivered shipment only.
        waitForText("BR-0002")
        compose.onNodeWithText("BR-0001").assertDoesNotExist()
        compose.onNodeWithText("Activos").performClick()
        waitForText("BR-0001")
        // Newest first: BR-0003 (5 Dec) above BR-0001 (1 Dec).
        assertTrue(top("BR-0003") < top("BR-0001"))
        // Back to the closed tab, and on to the active one again.
        compose.onNodeWithText("Cerrados").performClick()
        waitForText("BR-0002")
        compose.onNodeWithText("Activos").performClick()
        compose.onNode(hasSetTextAction() and hasText("Buscar")).performTextReplacement("valéncia")
        compose.onNodeWithText("BR-0001").assertDoesNotExist()
        compose.onNodeWithText("BR-0003").performClick()
        waitForText("Destino: Valencia")
        // A client follows its shipment; only staff change its status.
        compose.onNodeWithText("Cambiar estado").assertDoesNotExist()
        compose.onNodeWithText("Pago y custodia en integración.").assertExists()
    }
}
