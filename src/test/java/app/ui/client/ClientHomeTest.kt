/*
 * Signs in as a client, checks the home heading for lot-1 and the client's name, then passes
 * eachOpens pairs of a tile label under Mis opciones and a text expected on the screen that tile
 * opens.
 */
package app.ui.client

import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientHomeTest : ScreenTest() {
    @Test fun showsTheClientsLotAndItsLinksOpenTheirScreens() {
        signInAs("cliente", "client@briteren.test", "client123")
        waitForText("En operación · lot-1")
        compose.onNodeWithText("Carla Cliente").assertExists()
        eachOpens("Mis opciones", listOf("Ver detalles del lote" to "Lote: lot-1", "Modo en vivo" to "Mapa en vivo",
            "Mis envios" to "BR-0002", "CIERRE DE RECEPCION DE PEDIDO" to "Recepcion de pedidos",
            "Lotes abiertos" to "Buscar supervisor o nombre de LOTE", "Mapa" to "Mapa en vivo",
            "Disputa" to "Envío: BR-0003", "Mi perfil" to "Activo: Si"))
    }
}
