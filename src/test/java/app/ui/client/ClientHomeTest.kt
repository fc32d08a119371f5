package app.ui.client

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
        compose.onNodeWithText("Ver detalles del lote").performClick()
        waitForText("Lote: lot-1")
        pressBack()
        compose.onNodeWithText("Modo en vivo").performScrollTo().performClick()
        waitForText("Mapa en vivo")
        pressBack()
        eachOpens("Mis opciones", listOf("Mis envios" to "BR-0002", "CIERRE DE RECEPCION DE PEDIDO" to "Recepcion de pedidos",
            "Mapa" to "Mapa en vivo", "Disputa" to "Envío: BR-0003", "Mi perfil" to "Activo: Si"))
        compose.onNodeWithText("Lotes abiertos").performClick()
        waitForText("Buscar supervisor o nombre de LOTE")
    }
}
