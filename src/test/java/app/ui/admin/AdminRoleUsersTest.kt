/*
 * Exercises the administrator's per-role user lists. One test approves one client, deletes another
 * and opens a third client's preview. Another checks that the administrators list holds only
 * administrators. The third opens a courier from the delivery list in both the role panel and the
 * role preview. Row buttons are found through a sibling text equal to the row's "name • email"
 * line, and server state is read back through the private API client.
 */
package app.ui.admin

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminRoleUsersTest : ScreenTest() {
    /**
     * runCatching turns a failed request into null, which is how a deleted user shows up.
     */
    private fun user(uid: String) = runCatching { runBlocking { PrivateServerApiClient(context).get("vcw/users/$uid") } }.getOrNull()

    /**
     * Finds a button by its label and a sibling text equal to the row's line, so rows with the
     * same buttons are told apart.
     */
    private fun button(label: String, row: String) = compose.onNode(hasText(label) and hasAnySibling(hasText(row)))

    @Test fun theAdministratorApprovesOneClientDeletesAnotherAndPreviewsAThird() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Clientes")
        waitForText("Usuarios CLIENT")
        waitForText("Pedro Pendiente • pending@briteren.test")
        // The approval of u-pending and the deletion of u-joiner are sent back to back;
        // awaitServer then waits for the deletion to land.
        button("Aprobar", "Pedro Pendiente • pending@briteren.test").performScrollTo().performClick()
        button("Eliminar", "Julia Invitada • joiner@briteren.test").performScrollTo().performClick()
        awaitServer { user("u-joiner") == null }
        assertEquals(null, user("u-joiner"))
        assertEquals("VERIFIED", user("u-pending")!!.optString("app_status"))
        // The list is polled; on the next round the deleted client is gone, and the others can be deleted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Julia Invitada", substring = true)).fetchSemanticsNodes().isEmpty() }
        // After the reload another client's delete button is still enabled.
        button("Eliminar", "Carla Cliente • client@briteren.test").assertIsEnabled()
        // A client's preview is the client's own home.
        button("Vista", "Carla Cliente • client@briteren.test").performScrollTo().performClick()
        waitForText("Vista CLIENT (solo lectura)")
        waitForText("Mis opciones")
        // The live-mode control is disabled in the preview, which keeps the client's home
        // read-only.
        compose.onNodeWithText("Modo en vivo").assertIsNotEnabled()
    }

    @Test fun theAdministratorsListHoldsTheAdministratorsAlone() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Administradores")
        waitForText("Usuarios ADMIN")
        // Matched as a substring because the row puts a name before the address.
        waitForText("• admin@briteren.test", substring = true)
        compose.onNodeWithText("• client@briteren.test", substring = true).assertDoesNotExist()
    }

    @Test fun aCourierOpensInTheRolePanelAndTheRolePreview() {
        // The courier is set to PENDING_DOCS with documents awaiting review so its panel shows
        // both banners checked below.
        TestServer.stub.table("users").getValue("u-delivery").put("app_status", "PENDING_DOCS").put("needs_doc_review", true)
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Deliveries")
        waitForText("Usuarios DELIVERY")
        // The row's full text is read from the screen, then reused to find both its Panel and
        // Vista buttons.
        val row = texts().first { it.endsWith("• delivery@briteren.test") }
        button("Panel", row).performScrollTo().performClick()
        waitForText("Panel de DELIVERY")
        compose.onNodeWithText("Custodia y traspasos").assertExists()
        // The user as the server holds it: its name and the banners of its pending documents.
        waitForText("Diego Delivery")
        compose.onNodeWithText("Pendiente de verificacion").assertExists()
        compose.onNodeWithText("Alerta de documentacion").assertExists()
        // Going back returns to the delivery list so the same row's preview button can be pressed.
        pressBack()
        button("Vista", row).performScrollTo().performClick()
        waitForText("Vista DELIVERY (solo lectura)")
        waitForText("Herramientas")
        waitForText("Usuario: Diego Delivery")
    }
}
