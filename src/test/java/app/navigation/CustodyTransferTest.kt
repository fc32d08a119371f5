package app.navigation

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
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
        TestServer.stub.table("users").getValue("u-super3").put("app_status", "SUSPENDED")
        signInAs("supervisor", "super@briteren.test", "super123")
        openRow("Validación manual")
        waitForText("DELIVERY · Diego Delivery")
        compose.onNodeWithText("Sin deliveries disponibles.").assertDoesNotExist()
        // Only active staff are offered: a suspended supervisor is not.
        compose.onNodeWithText("SUPERVISOR · Sofia Supervisora").assertExists()
        compose.onNodeWithText("SUPERVISOR · Santiago Supervisor").assertDoesNotExist()
        compose.onNodeWithText("DELIVERY · Diego Delivery").performClick()
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("OTP (solo uso):", substring = true)
        compose.onNodeWithText("QR (payload): v1|tr-", substring = true).assertExists()
        waitForText("Estado: PENDING")
        compose.onNodeWithText("Para: u-delivery").assertExists()
        compose.onNodeWithText("No se pudo cargar el traspaso.").assertDoesNotExist()
        // The forced validation and the incident ask for confirmation only once pressed.
        compose.onNodeWithText("Validar ahora").assertDoesNotExist()
        compose.onNodeWithText("Guardar estado").assertDoesNotExist()
        // A second hand-over of the same shipment is refused while this one is pending.
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("No se pudo crear la custodia. Ya tienes una activa.")
        compose.onNode(hasSetTextAction() and hasText("Motivo internal (sin OTP)")).performScrollTo().performTextReplacement("Entregado en mano")
        // Its cancel closes the forced validation's confirmation.
        compose.onNodeWithText("Forzar validación").performScrollTo().performClick()
        compose.onNodeWithText("Cancelar").performClick()
        compose.onNodeWithText("Validar ahora").assertDoesNotExist()
        compose.onNodeWithText("Forzar validación").performScrollTo().performClick()
        compose.onNodeWithText("Validar ahora").performClick()
        waitForText("Estado: COMPLETED", substring = true)
        // The hand-over's own card shows the new state too.
        compose.onNodeWithText("Estado: COMPLETED").assertExists()
        // An incident puts the hand-over back to pending, the shipment back with the supervisor.
        compose.onNode(hasSetTextAction() and hasText("Motivo internal (sin OTP)")).performScrollTo().performTextReplacement("Caja abierta")
        compose.onNodeWithText("Marcar incidencia/espera (estado interno)").performScrollTo().performClick()
        compose.onNodeWithText("Guardar estado").performClick()
        waitForText("Estado: PENDING", substring = true)
        assertEquals("u-super", TestServer.stub.table("shipments").getValue("s-1").getString("current_holder"))
        // Both staff actions carry the reason typed for them.
        val transfer = TestServer.stub.table("custody_transfers").values.single()
        assertEquals(listOf("Entregado en mano", "Caja abierta"), listOf(transfer.get("manualNote"), transfer.get("incidentNote")))
        openRow("Custodia")
        waitForText("TRANSFER_REVERTED")
        // The newest event first.
        val events = listOf("TRANSFER_REVERTED", "TRANSFER_MANUAL_VALIDATED", "TRANSFER_CREATED")
        assertEquals(events, events.sortedBy { top(it) })
    }

    @Test fun theNamedRecipientValidatesWithTheQrAndTheOtp() {
        signInAs("supervisor", "super@briteren.test", "super123")
        openRow("Validación manual")
        // The shipment's supervisor is the next holder unless another is picked.
        waitForText("SUPERVISOR · Sergio Supervisor (seleccionado)")
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("Validar traspaso")
        val qr = texts().single { it.startsWith("QR (payload): ") }.removePrefix("QR (payload): ")
        val otp = texts().single { it.startsWith("OTP (solo uso): ") }.removePrefix("OTP (solo uso): ")
        fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo()
        fun validate(qrText: String, code: String, shows: String) {
            field("Código QR (línea superior)").performTextReplacement(qrText)
            field("OTP (6 dígitos)").performTextReplacement(code)
            compose.onNodeWithText("Validar con doble factor").performScrollTo().performClick()
            compose.waitForIdle()
            waitForText(shows, substring = true)
        }
        // A wrong QR or a wrong code is refused; the pair the hand-over issued validates it.
        validate(qr + "x", otp, "No se pudo validar. Revisa QR, OTP o acceso.")
        validate(qr, "000000", "No se pudo validar. Revisa QR, OTP o acceso.")
        validate(qr, otp, "Estado: COMPLETED")
        // The hand-over's own card shows it done, and the recipient's panel closes.
        compose.onNodeWithText("Estado: COMPLETED").assertExists()
        compose.onNodeWithText("Validar con doble factor").assertDoesNotExist()
    }

    @Test fun theRecipientValidatesTheTransferByItsTypedCode() {
        signedIn("super@briteren.test", "super123")
        val handOver = runBlocking { CustodyRepository().createTransfer("s-1", "u-delivery") }
        AppSession.clearAuthState()
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // The recipient's custody screen loads the pending hand-over and offers its validation.
        openRow("Traspaso de responsabilidad")
        waitForText("Validar con doble factor")
        openRoute("otp_validate")
        // The code is checked as the OTP of the first shipment's pending transfer: a wrong one is refused.
        val wrong = anotherCode(handOver.otpCode!!)
        for ((code, shows) in listOf(wrong to "INVALID_CODE", handOver.otpCode!! to "✅ Traspaso confirmado")) {
            compose.onNode(hasSetTextAction() and hasText("Código")).performTextReplacement(code)
            compose.onNodeWithText("Validar").performClick()
            waitForText(shows, substring = true)
        }
        assertEquals("u-delivery", TestServer.stub.table("shipments").getValue("s-1").getString("current_holder"))
    }

    @Test fun theDeliveryPersonHandsTheShipmentToItsSupervisorWithoutPickingOrForcing() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openRow("Traspaso de responsabilidad")
        waitForText("Supervisor asignado: u-super")
        compose.onNodeWithText("SUPERVISOR · Sergio Supervisor", substring = true).assertDoesNotExist()
        compose.onNodeWithText("Generar QR + OTP").performScrollTo().performClick()
        waitForText("Para: u-super")
        compose.onNodeWithText("Forzar validación").assertDoesNotExist()
        // The hand-over shows among the shipment's custody events.
        openRow("Custodia")
        waitForText("TRANSFER_CREATED")
    }
}
