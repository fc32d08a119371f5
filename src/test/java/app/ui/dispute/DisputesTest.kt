/*
 * Has a client open a dispute on s-1 through PrivateDisputesRepository under its own session,
 * clears that session, then works the dispute as the supervisor. The supervisor finds it in the
 * list, opens it, attaches an image with a note, and moves its status through IN_REVIEW, REJECTED
 * and RESOLVED under one resolution note. Each button is scrolled to first, and each step waits
 * for its new status before the next press.
 */
package app.ui.dispute

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.PrivateDisputesRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DisputesTest : ScreenTest() {
    @Test fun theSupervisorFindsTheClientsDisputeAddsEvidenceAndSetsItsStatusWithANote() {
        // The client opened a dispute on its shipment from its own phone.
        signedIn("client2@briteren.test", "client223")
        runBlocking { PrivateDisputesRepository(context).createDispute("s-1", "Caja abierta", "Llego sin precinto") }
        AppSession.clearAuthState()

        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Disputas")
        waitForText("Motivo: Caja abierta")
        compose.onNodeWithText("No hay disputas.").assertDoesNotExist()
        compose.onNodeWithText("Motivo: Caja abierta").performClick()
        waitForText("Llego sin precinto")
        // Evidence picked from the phone is uploaded and listed.
        compose.onNodeWithText("Sin evidencia.").assertExists()
        // The text typed in the URL field goes with the upload as its note and shows as Nota: Foto
        // del precinto.
        compose.onNode(hasSetTextAction() and hasText("URL archivo")).performScrollTo().performTextReplacement("Foto del precinto")
        compose.onNodeWithText("Adjuntar evidencia").performScrollTo().performClick()
        // The image precinto.jpg answers the picker; the wait for u-super as uploader shows that
        // the upload was listed.
        answerPick(imageFile("precinto.jpg"))
        waitForText("Subido por: u-super")
        compose.onNodeWithText("Nota: Foto del precinto").assertExists()
        // The attach button must be enabled again once the upload is done.
        compose.onNodeWithText("Adjuntar evidencia").assertIsEnabled()
        compose.onNode(hasSetTextAction() and hasText("Nota de resolucion")).performScrollTo().performTextReplacement("Reembolso parcial")
        compose.onNodeWithText("En revision").performScrollTo().performClick()
        waitForText("Estado: IN_REVIEW")
        compose.onNodeWithText("Rechazar").performScrollTo().performClick()
        waitForText("Estado: REJECTED")
        compose.onNodeWithText("Aprobar").performScrollTo().performClick()
        waitForText("Estado: RESOLVED")
        compose.onNodeWithText("Nota: Reembolso parcial").assertExists()
    }
}
