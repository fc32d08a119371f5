/*
 * Checks the pending-validation screen by editing the u-pending row in TestServer's users table
 * before signing in, so the screen reflects document URLs and the review and face-match flags set
 * beforehand. The first test then approves the account through the admin API and refreshes from
 * the screen. The second test leaves the account unverified and opens its restricted profile.
 */
package ui.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingValidationTest : ScreenTest() {
    @Test fun listsWhatIsMissingWarnsOfADocumentReviewAndGoesHomeOnceVerified() {
        // With the back and the selfie already stored, only the front is listed as missing, and
        // the review flag brings up the re-upload warning.
        TestServer.stub.table("users").getValue("u-pending").put("needs_doc_review", true)
            .put("doc_back_url", "files/u-pending-back").put("doc_selfie_url", "files/u-pending-selfie")
        signInAs("cliente", "pending@briteren.test", "pending123")
        waitForText("• Documento frente")
        compose.onNodeWithText("• Selfie").assertDoesNotExist()
        compose.onNodeWithText("No coincide la selfie con el documento. Debes volver a subir documentación.").assertExists()

        // An administrator approves the account on the server.
        signedIn("admin@briteren.test", "admin123")
        runBlocking { PrivateServerApiClient(context).put("vcw/users/u-pending/status", JSONObject().put("status", "VERIFIED")) }
        signedIn("pending@briteren.test", "pending123")
        compose.onNodeWithText("Actualizar estado").performClick()
        // Verified but without the document's front: the client's home opens restricted to the profile.
        waitForText("Cliente")
        compose.onNodeWithText("Perfil").assertExists()
        compose.onNodeWithText("Mi Panel").assertDoesNotExist()
    }

    @Test fun withEveryDocumentInAFailedFaceMatchAsksForNewOnesAndKeepsTheProfileRestricted() {
        TestServer.stub.table("users").getValue("u-pending")
            .put("doc_front_url", "files/u-pending-front").put("doc_back_url", "files/u-pending-back").put("doc_selfie_url", "files/u-pending-selfie")
            .put("face_match_status", "MISMATCH").put("face_match_reason", "Rostro distinto")
        signInAs("cliente", "pending@briteren.test", "pending123")
        waitForText("Tus documentos están cargados.")
        compose.onNodeWithText("No coincide la selfie con el documento. Debes volver a subir documentación.").assertExists()
        compose.onNodeWithText("Rostro distinto").assertExists()
        // Not verified yet: the profile opens restricted to its button, without the profile's form.
        compose.onNodeWithText("Ver perfil").performClick()
        // Waits until the pending screen's sentence is gone from texts(), which shows that the
        // profile has opened.
        compose.waitUntil(10_000) { "Tus documentos están cargados." !in texts() }
        compose.onNodeWithText("Guardar").assertDoesNotExist()
    }
}
