/*
 * Walks a supervisor from the ticket list to ticket t-1's detail and exercises its two outcomes.
 * Each test checks the new status on screen, then reads the stored ticket through the private API
 * client. It then signs in as the client to find the owner's notification. openTicket runs first
 * in both tests, since it signs in and waits for the SUBMITTED state they start from.
 */
package app.ui.ticketdetail

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketDetailTest : ScreenTest() {
    /**
     * Reads t-1 from the server and unwraps the ticket object of the response.
     */
    private fun stored() = runBlocking { PrivateServerApiClient(context).get("tickets/t-1") }.getJSONObject("ticket")

    /** The ticket's owner finds [notice] in its notifications. */
    private fun assertOwnerNotified(notice: String) {
        // This sign-in replaces the session with the client's, so it comes after all screen
        // checks.
        signedIn("client@briteren.test", "client123")
        val notices = runBlocking { PrivateServerApiClient(context).get("notifications?userId=u-client") }.toString()
        // The whole response text is the failure message, so a missing notice shows what did
        // arrive.
        assert(notices.contains(notice)) { notices }
    }

    private fun openTicket() {
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Tickets")
        waitForText("Ticket t-1")
        compose.onNodeWithText("Ticket t-1").performClick()
        waitForText("Estado: SUBMITTED")
    }

    @Test fun approvingASubmittedTicketStoresItAndNotifiesItsOwner() {
        openTicket()
        // The receipt's photo is shown from the URL the server resolves.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("Recibo").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Aprobar").performScrollTo().performClick()
        waitForText("Estado: APPROVED")
        compose.onNodeWithText("Ir a entrega de giro").assertExists()
        assertEquals("APPROVED", stored().optString("status"))
        assertOwnerNotified("Tu ticket t-1 fue aprobado.")
    }

    @Test fun auditingNeedsTheCorrectionAndThenClosesTheTicket() {
        openTicket()
        compose.onNodeWithText("Auditar / Corregido").performScrollTo().performClick()
        waitForText("Motivo requerido")
        // The first press without a correction shows Motivo requerido. The text typed here is what
        // the server keeps as rejectReason.
        compose.onNode(hasSetTextAction() and hasText("Corregido - URL/referencia (opcional)")).performScrollTo().performTextReplacement("recibo-corregido.jpg")
        compose.onNodeWithText("Auditar / Corregido").performScrollTo().performClick()
        waitForText("Estado: REJECTED")
        assertEquals("recibo-corregido.jpg", stored().optString("rejectReason"))
        assertOwnerNotified("Tu ticket t-1 fue rechazado.")
    }
}
