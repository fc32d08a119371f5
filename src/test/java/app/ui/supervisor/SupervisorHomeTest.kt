package app.ui.supervisor

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupervisorHomeTest : ScreenTest() {
    @Test fun showsTheActiveLotWithItsDeliveryPerson() {
        signInAs("supervisor", "super@briteren.test", "super123")
        waitForText("Montevideo -> Madrid")
        compose.onNodeWithText("Diego Delivery").assertExists()
        compose.onNodeWithText("Ir al lote activo").performClick()
        waitForText("ID: lot-1")
    }

    @Test fun withoutAnOpenLotOffersToCreateOne() {
        signInAs("supervisor", "super3@briteren.test", "super323")
        waitForText("Sin lote activo")
        compose.onNodeWithText("Nuevo lote").performClick()
        waitForText("Crear lote")
    }
}
