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
        signedIn("super@briteren.test", "super123")
        showRoute(listOf("supervisor_lot")) { SupervisorHomeScreen(it) }
        waitForText("lot-1")
        compose.onNodeWithText("Montevideo -> Madrid").assertExists()
        compose.onNodeWithText("Diego Delivery").assertExists()
        compose.onNodeWithText("Ir al lote activo").performClick()
        compose.onNodeWithText("route:supervisor_lot").assertExists()
    }

    @Test fun withoutAnOpenLotOffersToCreateOne() {
        signedIn("admin@briteren.test", "admin123")
        showRoute(listOf("supervisor_lot")) { SupervisorHomeScreen(it) }
        waitForText("Sin lote activo")
        compose.onNodeWithText("Nuevo lote").performClick()
        compose.onNodeWithText("route:supervisor_lot").assertExists()
    }
}
