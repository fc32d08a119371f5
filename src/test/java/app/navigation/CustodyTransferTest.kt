package app.navigation

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustodyTransferTest : ScreenTest() {
    private fun openRow(button: String) {
        openFromMenu("Custodia")
        waitForText("Montevideo -> Madrid")
        compose.onNode(hasText(button) and hasAnySibling(hasText("Montevideo -> Madrid"))).performClick()
    }

    @Test fun theSupervisorHandsAShipmentToTheDeliveryPersonAndTheEventsShowIt() {
        signInAs("supervisor", "super@briteren.test", "super123")
        openRow("Validación manual")
        waitForText("DELIVERY · Diego Delivery")
        compose.onNodeWithText("DELIVERY · Diego Delivery").performClick()
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("OTP (solo uso):", substring = true)
        compose.onNodeWithText("QR (payload): v1|tr-", substring = true).assertExists()
        waitForText("Estado: PENDING")
        compose.onNodeWithText("Para: u-delivery").assertExists()
        // A second hand-over of the same shipment is refused while this one is pending.
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("No se pudo crear la custodia. Ya tienes una activa.")
        compose.onNode(hasSetTextAction() and hasText("Motivo internal (sin OTP)")).performScrollTo().performTextReplacement("Entregado en mano")
        compose.onNodeWithText("Forzar validación").performScrollTo().performClick()
        compose.onNodeWithText("Validar ahora").performClick()
        waitForText("Estado: VALIDATED", substring = true)
        openRow("Custodia")
        waitForText("TRANSFER_MANUAL_VALIDATED")
        compose.onNodeWithText("TRANSFER_CREATED").assertExists()
    }
}
