package app.ui.admin

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performClick
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminUsersTest : ScreenTest() {
    private fun status(uid: String = "u-pending") = runBlocking { PrivateServerApiClient(context).get("vcw/users/$uid") }.optString("app_status")

    /** Opens the administrator's user list once [shown] is on it, and searches it for [query]. */
    private fun findUser(shown: String, query: String) {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Usuarios")
        waitForText(shown)
        search(query)
    }

    private fun search(query: String) =
        compose.onNode(hasSetTextAction() and hasText("Buscar por nombre, correo, rol o teléfono")).performTextReplacement(query)

    @Test fun theAdministratorFindsAPendingUserAndApprovesIt() {
        findUser("Pedro Pendiente • pending@briteren.test", "pedro")
        compose.onNodeWithText("Aprobar").performClick()
        // The approval goes out on the screen's scope; let the app's main thread run it.
        awaitServer { status() == "VERIFIED" }
        assertEquals("VERIFIED", status())
    }

    @Test fun theListShowsPendingUsersUntilAllAreAskedFor() {
        findUser("Pedro Pendiente • pending@briteren.test", "")
        compose.onNodeWithText("Carla Cliente • client@briteren.test").assertDoesNotExist()
        compose.onNode(hasText("Pendientes") and hasClickAction()).performClick()
        waitForText("Carla Cliente • client@briteren.test")
        compose.onNode(hasText("Todos") and hasClickAction()).assertExists()
    }

    @Test fun approvalIsRefusedWhileTheFaceMatchFailedOrTheDocumentsAwaitReview() {
        TestServer.stub.table("users").getValue("u-pending").put("face_match_status", "MISMATCH")
        TestServer.stub.table("users").getValue("u-joiner").put("needs_doc_review", true)
        findUser("Alerta de documentacion", "pedro")
        compose.onNodeWithText("Aprobar").performClick()
        waitForText("No se puede aprobar hasta revisar la alerta en rojo.")
        // Julia's refusal shows the same message; Jorge, approved after her, marks when it is done.
        for (name in listOf("julia", "jorge")) {
            search(name)
            compose.onNodeWithText("Aprobar").performClick()
        }
        awaitServer { status("u-joiner2") == "VERIFIED" }
        assertEquals("PENDING_DOCS", status())
        assertEquals("PENDING_DOCS", status("u-joiner"))
    }

    @Test fun aRejectedUserIsBlockedOnTheServer() {
        // The search also finds a user by the address alone.
        findUser("Julia Invitada • joiner@briteren.test", "joiner@")
        compose.onNode(hasSetTextAction() and hasText("Nota de rechazo")).performTextReplacement("Documento ilegible")
        compose.onNodeWithText("Rechazar").performClick()
        // Outside the pending-users repository the code blocks the user instead.
        awaitServer { status("u-joiner") == "BLOCKED" }
        assertEquals("BLOCKED", status("u-joiner"))
    }

    @Test fun aUsersDocumentsOpenInADialogAndTheRoleAndVerificationDialogsSaveWhatTheListHolds() {
        val julia = TestServer.stub.table("users").getValue("u-joiner").put("app_role", "DELIVERY")
        findUser("Julia Invitada • joiner@briteren.test", "julia")
        compose.onNodeWithText("Documentos").performClick()
        waitForText("Documento frente")
        compose.onNodeWithText("Documento dorso").assertExists()
        compose.onNodeWithText("Cerrar").performClick()
        compose.onNodeWithText("Documento frente").assertDoesNotExist()
        // Changed elsewhere after the list loaded: each dialog writes back what the list shows.
        julia.put("app_role", "CLIENT").put("app_status", "VERIFIED")
        compose.onNodeWithText("Rol").performClick()
        compose.onNodeWithText("Aplicar").performClick()
        compose.onNodeWithText("Verificacion").performClick()
        compose.onNodeWithText("Aplicar").performClick()
        awaitServer { status("u-joiner") == "PENDING_DOCS" && julia.getString("app_role") == "DELIVERY" }
        assertEquals("DELIVERY", julia.getString("app_role"))
        assertEquals("PENDING_DOCS", status("u-joiner"))
        // Saved, the user's own buttons work again.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Aprobar") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        // A user who uploaded nothing is said to have no documents.
        search("pedro")
        compose.onNodeWithText("Documentos").performClick()
        waitForText("Sin documentos cargados.")
    }
}
