/*
 * Checks the supervisor's pending-users screen for invited users: who is listed, the documents
 * each shows, the person dialog, and approve and reject. The final statuses are read from the
 * server through the private API client, not from the screen.
 */
package app.ui.supervisor

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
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
class SupervisorUsersTest : ScreenTest() {
    /**
     * Reads the user record straight from the server and takes its app_status field.
     */
    private fun status(uid: String) = runBlocking { PrivateServerApiClient(context).get("vcw/users/$uid") }.optString("app_status")

    @Test fun theSupervisorApprovesOneInvitedUserAndRejectsTheOther() {
        // A client of the lot already verified is not pending, though it came by invite.
        TestServer.stub.table("users").getValue("u-client").put("lot_join_source", "INVITE")
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Usuarios")
        waitForText("Julia Invitada")
        compose.onNodeWithText("Jorge Invitado").assertExists()
        // Each shows its documents, the selfie standing in for the missing profile photo.
        listOf("Foto perfil", "Selfie", "Documento frente", "Documento dorso").forEach { compose.onAllNodesWithText(it).assertCountEquals(2) }
        // Index 1 opens the second listed user, whom the following asserts show to be u-joiner2.
        compose.onAllNodesWithText("Ver persona")[1].performScrollTo().performClick()
        compose.onNodeWithText("UID: u-joiner2").assertExists()
        compose.onNodeWithText("Email: joiner2@briteren.test").assertExists()
        compose.onNodeWithText("Estado: PENDIENTE").assertExists()
        compose.onNodeWithText("Cerrar").performClick()
        compose.onNodeWithText("UID: u-joiner2").assertDoesNotExist()
        // The first Aprobar acts on the user listed first; the wait below confirms that Julia
        // Invitada has left the list.
        compose.onAllNodesWithText("Aprobar")[0].performScrollTo().performClick()
        // The approved user leaves the pending list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Julia Invitada").fetchSemanticsNodes().isEmpty() }
        // onNodeWithText needs exactly one match, which holds only once the approved row is gone.
        compose.onNodeWithText("Rechazar").performScrollTo().performClick()
        // The rejection runs on the screen's own scope, so the server is polled until it lands.
        awaitServer { status("u-joiner2") == "REJECTED" }
        assertEquals("VERIFIED", status("u-joiner"))
        assertEquals("REJECTED", status("u-joiner2"))
    }
}
