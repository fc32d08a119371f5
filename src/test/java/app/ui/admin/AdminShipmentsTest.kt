/*
 * Creates a shipment as administrator through the new-shipment form and checks what reaches the
 * stubbed server. The checks cover the receiver phone, a notes string that joins the sender and
 * the measures, an empty supervisor id and the item list. The test then checks that the created
 * shipment's detail and the shipment list show its origin and destination.
 */
package app.ui.admin

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminShipmentsTest : ScreenTest() {
    /**
     * Scrolls first because the form is longer than the screen; performTextReplacement replaces
     * whatever the field already holds.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)

    @Test fun listsAllShipmentsAndCreatesOneWithSenderReceiverAndItems() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Envíos")
        waitForText("BR-0003")
        compose.onNodeWithText("BR-0001").assertExists()
        compose.onNode(hasText("Nuevo envio") and hasClickAction()).performClick()
        waitForText("Nombre del remitente")
        type("Nombre del remitente", "Rosa Remitente")
        type("Telefono del remitente", "099333444")
        type("Direccion del remitente", "Av. Italia 100")
        type("Nombre del destinatario", "Luis Destino")
        type("Telefono del destinatario", "099111222")
        type("Direccion del destinatario", "Calle 23, Vedado")
        type("Descripcion", "Medicinas")
        type("Cantidad", "2")
        type("Largo", "30")
        type("Ancho", "20")
        type("Alto", "10")
        type("Contenido", "Farmacia")
        type("Volumen", "6")
        // Two more rows; the last is taken off again.
        repeat(2) { compose.onNodeWithText("Agregar articulo").performScrollTo().performClick() }
        compose.onAllNodes(hasSetTextAction() and hasText("Descripcion"))[1].performScrollTo().performTextReplacement("Vendas")
        compose.onAllNodes(hasSetTextAction() and hasText("Cantidad"))[1].performScrollTo().performTextReplacement("5")
        compose.onAllNodes(hasText("Quitar") and hasClickAction())[2].performScrollTo().performClick()
        compose.onNodeWithText("Crear envio").performScrollTo().performClick()
        waitForText("Destino: Calle 23, Vedado")
        // single fails if no shipment or more than one shipment has this receiver, so exactly one
        // must have been created.
        val created = TestServer.stub.table("shipments").values.single { it.optString("receiver_name") == "Luis Destino" }
        assertEquals("099111222", created.getString("receiver_phone"))
        // The sender and the measures travel in the shipment's notes.
        assertEquals("Remitente: Rosa Remitente 099333444; Contenido: Farmacia; Medidas: 30x20x10; Volumen: 6", created.getString("notes"))
        // Only a supervisor's own shipment names its maker as supervisor.
        assertEquals("", created.optString("supervisor_id"))
        // Items are compared in order as description and quantity pairs: the first row's Medicinas
        // x2, then the second row's Vendas x5.
        val items = created.getJSONArray("items")
        assertEquals(listOf("Medicinas" to 2, "Vendas" to 5),
            (0 until items.length()).map { items.getJSONObject(it).run { getString("description") to getInt("quantity") } })
        // The detail screen of the new shipment shows the sender's address as its origin.
        compose.onNodeWithText("Origen: Av. Italia 100").assertExists()
        openFromMenu("Envíos")
        // The list row joins origin and destination with an arrow.
        waitForText("Av. Italia 100 -> Calle 23, Vedado")
    }
}
