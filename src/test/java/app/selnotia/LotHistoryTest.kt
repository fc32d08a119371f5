package app.selnotia

import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LotHistoryTest : ScreenTest() {
    @Test fun showsEachLotWithItsShipments() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Historial lotes")
        waitForText("Lote: lot-1")
        compose.onNodeWithText("Ruta: Montevideo -> Madrid").assertExists()
        compose.onNodeWithText("Paquetes: 2").assertExists()
    }
}
