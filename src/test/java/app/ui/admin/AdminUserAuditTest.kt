/*
 * Walks the user audit screen reached from the "Resumen Entrenamiento" entry. u-joiner is approved
 * and then sent back for documents, u-pending is rejected with a note, u-joiner2 is deleted, and a
 * password reset is refused. After each change the test checks the row's shown status and the stub
 * table's app_status, or that the user is gone from the server.
 */
package app.ui.admin

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminUserAuditTest : ScreenTest() {
    @Test fun theAuditListsEveryUserDeletesOneAndAsksForAReset() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        compose.onNodeWithText("Resumen Entrenamiento").performScrollTo().performClick()
        waitForText("Auditoria de usuarios")
        waitForText("Jorge Invitado (CLIENT) PENDIENTE")
        // Approved, then sent back for documents; another user rejected with a reason: the list
        // and the server show each new state.
        fun status(uid: String) = TestServer.stub.table("users").getValue(uid).getString("app_status")
        // Rows are found by their status line, so after each action the next one must find the row
        // by its new text.
        compose.onNode(hasText("Aprobar") and hasAnySibling(hasText("Julia Invitada (CLIENT) PENDIENTE"))).performScrollTo().performClick()
        waitForText("Julia Invitada (CLIENT) VERIFICADO")
        assertEquals("VERIFIED", status("u-joiner"))
        compose.onNode(hasText("Pedir documentos") and hasAnySibling(hasText("Julia Invitada (CLIENT) VERIFICADO"))).performScrollTo().performClick()
        // PENDING_DOCS is shown with the same PENDIENTE label as a user who is still pending.
        waitForText("Julia Invitada (CLIENT) PENDIENTE")
        assertEquals("PENDING_DOCS", status("u-joiner"))
        // The rejection note is typed into the text field next to that row before Rechazar is
        // pressed.
        compose.onNode(hasSetTextAction() and hasAnySibling(hasText("Pedro Pendiente (CLIENT) PENDIENTE"))).performScrollTo().performTextReplacement("Documento ilegible")
        compose.onNode(hasText("Rechazar") and hasAnySibling(hasText("Pedro Pendiente (CLIENT) PENDIENTE"))).performScrollTo().performClick()
        awaitServer { status("u-pending") == "REJECTED" }
        assertEquals("REJECTED", status("u-pending"))
        compose.onNode(hasText("Eliminar") and hasAnySibling(hasText("Jorge Invitado (CLIENT) PENDIENTE"))).performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Jorge Invitado (CLIENT) PENDIENTE")).fetchSemanticsNodes().isEmpty() }
        // After the deletion, reading u-joiner2 from the server fails, which isFailure checks.
        assertTrue(runCatching { runBlocking { PrivateServerApiClient(context).get("vcw/users/u-joiner2") } }.isFailure)
        // The sign-in service holds no account for these users, so it refuses the reset.
        compose.onAllNodesWithText("Reset clave")[0].performScrollTo().performClick()
        waitForText("There is no user record for", substring = true)
    }
}
