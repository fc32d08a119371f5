package app.ui.supervisor

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupervisorLotTest : ScreenTest() {
    /** The lot screen loads once; leaving and coming back reads the lot again from the server. */
    private fun reopenLotScreen() {
        openFromMenu("Métricas")
        openFromMenu("Lote")
        waitForText("Lote actual")
    }

    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    private fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)

    @Test fun createsALotAndCompletesItsSopChecklists() {
        signInAs("supervisor", "super3@briteren.test", "super323")
        openFromMenu("Lote")
        waitForText("No tienes lote abierto.")
        type("Origen", "Rivera")
        type("Destino", "Bogota")
        type("Nombre del lote", "Invierno")
        type("Notas", "Fragiles")
        type("Moneda", "UYU")
        type("Monto", "120")
        click("Crear lote")
        waitForText("Lote creado")
        // The new lot is read back at once, in place of the form.
        waitForText("Rivera -> Bogota")
        val lot = TestServer.stub.table("lots").values.single { it.optString("origin") == "Rivera" }
        assertEquals(listOf("UYU", 120.0, "Invierno - Fragiles"), listOf(lot.get("currency"), lot.getDouble("basePrice"), lot.get("notes")))
        reopenLotScreen()
        waitForText("Rivera -> Bogota")
        compose.onAllNodesWithText("Inicializar")[0].performScrollTo().performClick()
        waitForText("Ruta y fechas confirmadas")
        click("Ruta y fechas confirmadas")
        waitForText("\u2714 Ruta y fechas confirmadas")
        click("Tarifas publicadas")
        waitForText("Checklist completo")
        // Consolidation and customs, each under its own scope.
        compose.onAllNodesWithText("Inicializar")[0].performScrollTo().performClick()
        waitForText("Paquetes pesados")
        click("Paquetes pesados")
        waitForText("\u2714 Paquetes pesados")
        compose.onAllNodesWithText("Inicializar")[0].performScrollTo().performClick()
        waitForText("Declaracion presentada")
        click("Declaracion presentada")
        waitForText("\u2714 Declaracion presentada")
        compose.onNodeWithText("\u2714 Paquetes pesados").assertExists()
        // Reopened, each checklist is read back under its own scope.
        reopenLotScreen()
        waitForText("\u2714 Paquetes pesados")
        compose.onNodeWithText("\u2714 Declaracion presentada").assertExists()
    }

    @Test fun sharesTheLotsJoinLink() {
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Lote")
        waitForText("Montevideo -> Madrid")
        click("Generar link read-only (24h)")
        waitForText("Enlace listo para compartir.")
        val chooser = org.robolectric.Shadows.shadowOf(compose.activity).nextStartedActivity
        val shared = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        val text = shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        assertTrue(text.contains("Enlace app: travelapp://join?lot=lot-1&code=INV123"))
        // The private mode has no download link, so no line for it.
        assertFalse(text.contains("Descarga app"))
        // Done, the link can be made again.
        compose.onNodeWithText("Generar link read-only (24h)").assertIsEnabled()
    }

    @Test fun resendsThePickupRevokesTheDeliveryClosesAndReopensTheLotAssignsAShipmentAndChangesItsStatus() {
        TestServer.stub.table("shipments").getValue("s-2").put("lot_id", "lot-3")
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Lote")
        waitForText("Montevideo -> Madrid")
        // The supervisor's shipment in another lot is listed neither in this one nor as free.
        compose.onNodeWithText("BR-0001").assertExists()
        compose.onNodeWithText("BR-0002").assertDoesNotExist()
        // The lot's delivery person is asked again to pick up its shipments.
        click("Reenviar solicitud de retiro (multi-repartidor)")
        waitForText("Solicitud reenviada")
        assertEquals("Solicitud de retiro", TestServer.stub.table("notifications").values.single { it.getString("userId") == "u-delivery" }.getString("title"))
        click("Revocar asignación del delivery")
        waitForText("Asignacion revocada")
        assertEquals("", TestServer.stub.table("lots").getValue("lot-1").getString("assignedDeliveryId"))
        click("Cerrar lote")
        waitForText("Lote cerrado")
        // Done, the lot's other actions work again.
        compose.onNodeWithText("Generar link read-only (24h)").assertIsEnabled()
        reopenLotScreen()
        waitForText("Reabre el lote para asignar envios.")
        click("Reabrir lote")
        waitForText("Lote reabierto")
        // Reopened, the lot is read back open at once.
        waitForText("Cerrar lote")
        reopenLotScreen()
        waitForText("s-3 - BR-0003")
        click("Asignar al lote")
        waitForText("Envío asignado al lote")
        compose.onNodeWithText("Generar link read-only (24h)").assertIsEnabled()
        reopenLotScreen()
        waitForText("No hay envios disponibles para asignar.")
        // Newest first: the assigned shipment heads the lot's list; its status changes through the dialog,
        // which its cancel closes.
        compose.onAllNodesWithText("Cambiar")[0].performScrollTo().performClick()
        compose.onNodeWithText("Cancelar").performClick()
        compose.onNodeWithText("OK").assertDoesNotExist()
        compose.onAllNodesWithText("Cambiar")[0].performScrollTo().performClick()
        // The dialog lists one radio per ShipmentStatus, in its order, and marks the one picked.
        compose.onAllNodes(isSelectable() and hasAnySibling(hasText("IN_TRANSIT")))[ShipmentStatus.IN_TRANSIT.ordinal].performClick().assertIsSelected()
        compose.onNodeWithText("OK").performClick()
        waitForText("Estado actualizado")
        compose.onNodeWithText("Generar link read-only (24h)").assertIsEnabled()
        assertEquals("IN_TRANSIT", TestServer.stub.table("shipments").getValue("s-3").getString("status"))
        reopenLotScreen()
        waitForText("IN_TRANSIT")
    }
}
