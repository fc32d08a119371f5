/*
 * Checks the administrator's lot history screen against the stubbed server tables. The test gives
 * lot-3 a later creation time than lot-1 and moves shipment s-3 onto lot-3. It then signs in,
 * opens the history from the menu and asserts the route, each lot's package count and the closed
 * status. It also checks that the newer lot is laid out above lot-1.
 */
package app.selnotia

import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LotHistoryTest : ScreenTest() {
    @Test fun showsEachLotWithItsShipmentsNewestFirst() {
        // A newer lot, since closed, holds the third shipment.
        TestServer.stub.table("lots").getValue("lot-1").put("createdAt", "2026-11-01T00:00:00Z")
        TestServer.stub.table("lots").getValue("lot-3").put("createdAt", "2026-12-10T00:00:00Z")
        // Moving s-3 is what gives one lot "Paquetes: 1" while lot-1 keeps "Paquetes: 2".
        TestServer.stub.table("shipments").getValue("s-3").put("lot_id", "lot-3")
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Historial lotes")
        waitForText("Lote: lot-1")
        compose.onNodeWithText("Ruta: Montevideo -> Madrid").assertExists()
        compose.onNodeWithText("Paquetes: 2").assertExists()
        compose.onNodeWithText("Paquetes: 1").assertExists()
        compose.onNodeWithText("Estado: CLOSED").assertExists()
        // top() compares on-screen vertical positions, so a smaller value means drawn higher; the
        // later-created lot-3 must come before lot-1.
        assertTrue(top("Lote: lot-3") < top("Lote: lot-1"))
        // Each lot counts its own shipments.
        assertTrue(top("Paquetes: 1") < top("Lote: lot-1"))
    }
}
