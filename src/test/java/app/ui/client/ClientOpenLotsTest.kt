/*
 * Exercises the client's list of open lots against the test server's tables: listing, search,
 * joining, and two refusals. Each test signs in, opens the list from the menu and waits for a
 * count or a lot id before acting, so the list has loaded. A join is checked on both sides, in the
 * session's current profile and in the users table's lot_id, and a refused join leaves that lot_id
 * empty.
 */
package app.ui.client

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientOpenLotsTest : ScreenTest() {
    @Test fun listsSearchesAndJoinsAnOpenLot() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("LOTES abiertos")
        waitForText("Lotes: 2")
        // Typing sofi narrows the two listed lots to one, the lot whose supervisor shows as Sofia
        // Supervisora (sofi).
        compose.onNode(hasSetTextAction() and hasText("Buscar supervisor o nombre de LOTE")).performTextReplacement("sofi")
        compose.onNodeWithText("Lotes: 1").assertExists()
        compose.onNodeWithText("Sofia Supervisora (sofi)").assertExists()
        compose.onNodeWithText("Origen: Salto").assertExists()
        compose.onNodeWithText("Destino: Lima").assertExists()
        compose.onNodeWithText("Entrar a este LOTE").performClick()
        waitForText("Listo. Entraste al lote lot-2.")
        assertEquals("lot-2", AppSession.currentProfile().lotId)
        assertEquals("lot-2", TestServer.stub.table("users").getValue("u-client2").getString("lot_id"))
    }

    @Test fun aClientOfAnotherLotIsRefusedWithTheAppsMessage() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("LOTES abiertos")
        waitForText("LoteId: lot-2")
        // Index 1 is the second join button; the wait for lot-2 above makes sure both buttons are
        // on screen.
        compose.onAllNodesWithText("Entrar a este LOTE")[1].performClick()
        waitForText("Tu usuario ya esta vinculado a otro lote. Contacta al supervisor.")
    }

    @Test fun aLotClosedAfterItWasListedIsRefusedWithTheAppsMessage() {
        signInAs("cliente", "client2@briteren.test", "client223")
        openFromMenu("LOTES abiertos")
        waitForText("LoteId: lot-2")
        // The lot is closed on the server after the list loaded, so the screen still offers it and
        // the refusal has to come from the server's current state.
        TestServer.stub.table("lots").getValue("lot-2").put("status", "CLOSED")
        compose.onAllNodesWithText("Entrar a este LOTE")[1].performClick()
        waitForText("El lote ya no esta abierto.")
        assertEquals("", TestServer.stub.table("users").getValue("u-client2").optString("lot_id"))
        compose.onNodeWithText("Refrescar").performClick()
        waitForText("Lotes: 1")
    }
}
