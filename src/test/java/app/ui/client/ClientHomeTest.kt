package app.ui.client

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientHomeTest : ScreenTest() {
    @Test fun showsTheClientsLotAndItsLinksOpenTheirScreens() {
        signedIn("client@briteren.test", "client123")
        showRoute(listOf("client_shipments", "client_reception", "client_open_lots", "map", "dispute_create", "profile")) { ClientHome(it) }
        compose.onNodeWithText("En operación · lot-1").assertExists()
        compose.onNodeWithText("Lotes abiertos").performClick()
        compose.onNodeWithText("route:client_open_lots").assertExists()
    }
}
