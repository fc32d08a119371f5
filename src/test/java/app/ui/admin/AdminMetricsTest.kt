/*
 * Checks the global metrics, per-lot metrics and insights screens against the stubbed server data
 * after u-joiner is marked rejected. Each global figure is found as a value node that has a
 * sibling with its label.
 */
package app.ui.admin

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminMetricsTest : ScreenTest() {
    /**
     * Waits up to ten seconds for a value beside its label, since the figures appear only once the
     * server data has loaded.
     */
    private fun shows(label: String, value: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(value) and hasAnySibling(hasText(label))).fetchSemanticsNodes().isNotEmpty() }

    @Test fun globalPerLotAndInsightFiguresAreComputedFromTheServersData() {
        // A user the server has rejected counts as rejected, no longer as pending.
        TestServer.stub.table("users").getValue("u-joiner").put("app_status", "REJECTED")
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Métricas")
        // With u-joiner rejected, the pending count drops to 2 and the rejected count is 1.
        shows("Pendientes", "2")
        shows("Rechazados", "1")
        shows("Verificados", "7")
        shows("Lotes abiertos", "2")
        openFromMenu("Métricas por lote")
        waitForText("lot-1 | lot-1")
        compose.onNodeWithText("Envios: 2").assertExists()
        compose.onNodeWithText("Deliveries: 1").assertExists()
        compose.onNodeWithText("Estado: CLOSED").assertExists()
        openFromMenu("Insights IA")
        // The insight line summarises the same data: 3 shipments, 1 delivered and 2 users awaiting
        // validation, matching the pending figure above.
        waitForText("3 envios, 1 entregados; 2 usuarios por validar")
        compose.onNodeWithText("LOTE lot-1").assertExists()
    }
}
