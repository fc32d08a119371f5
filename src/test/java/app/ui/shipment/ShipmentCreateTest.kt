package app.ui.shipment

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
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
class ShipmentCreateTest : ScreenTest() {
    @Test fun aClientShipsWithinItsLotAndFindsTheShipmentInItsList() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Mis Envíos")
        compose.onNodeWithText("Nuevo envio").performClick()
        waitForText("Nuevo envio por lote")
        // The lot's data comes from the server, and no error shows.
        waitForText("Supervisor: Sergio Supervisor")
        compose.onNodeWithText("Error").assertDoesNotExist()
        // Each of the lot's fields holds its own value: the lot, its supervisor's and delivery
        // person's names, its origin and destination; its contact phones and its supervisor's, a
        // number both hold given once.
        mapOf("Lote" to "lot-1", "Supervisor" to "Sergio Supervisor", "Chofer" to "Diego Delivery", "Origen" to "Montevideo", "Destino" to "Madrid", "Contactos" to "099000002")
            .forEach { (label, value) -> compose.onNode(hasText(label) and hasText(value)).assertExists() }
        // A shipment keeps at least one article: only an added one can be taken out again.
        compose.onNodeWithText("Quitar").assertDoesNotExist()
        compose.onNodeWithText("Agregar articulo").performScrollTo().performClick()
        compose.onAllNodesWithText("Quitar")[1].performScrollTo().performClick()
        compose.onNodeWithText("Quitar").assertDoesNotExist()
        compose.onNode(hasSetTextAction() and hasText("Descripcion")).performTextReplacement("Ropa")
        // The province menu stays closed until pressed.
        compose.onNodeWithText("Holguin").assertDoesNotExist()
        compose.onNodeWithText("Provincia").performScrollTo().performClick()
        compose.onNodeWithText("Matanzas").performClick()
        // The pick closes the menu.
        compose.onNodeWithText("Holguin").assertDoesNotExist()
        compose.onNode(hasSetTextAction() and hasText("Destino")).performScrollTo().performTextReplacement("Calle 5, Matanzas")
        compose.onNode(hasSetTextAction() and hasText("Notas")).performScrollTo().performTextReplacement("Fragil")
        compose.onNodeWithText("Crear envio").performScrollTo().performClick()
        // The new shipment's detail opens, read back from the server.
        waitForText("Destino: Calle 5, Matanzas")
        compose.onNodeWithText("Lote: lot-1").assertExists()
        // The lot's supervisor and delivery person go with it, and the client's notes.
        val created = TestServer.stub.table("shipments").values.single { it.optString("destination") == "Calle 5, Matanzas" }
        assertEquals(listOf("u-super", "u-delivery", "Fragil"), listOf("supervisor_id", "delivery_id", "notes").map(created::getString))
        assertEquals("Ropa", created.getJSONArray("items").getJSONObject(0).getString("description"))
        openFromMenu("Mis Envíos")
        compose.onNodeWithText("Activos").performClick()
        waitForText("Calle 5, Matanzas", substring = true)
    }
}
