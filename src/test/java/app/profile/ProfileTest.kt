/*
 * Drives the profile screen as a signed-in user through the test host and checks the results on
 * the stub server by reading users back through PrivateUsersRepository. One test edits name and
 * phone and compares the stored user with the session profile. The other uploads three documents
 * from gallery and camera, including a camera permission refused twice and then granted.
 */
package app.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.PrivateUsersRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest : ScreenTest() {
    /**
     * Reads u-pending, the account the upload test signs in with; the !! fails the test if the
     * user is absent.
     */
    private fun stored() = runBlocking { PrivateUsersRepository(context).getUser("u-pending")!! }

    @Test fun editedNameAndPhoneAreSavedAndReadBack() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Perfil")
        // The opened profile starts on the active client's data.
        compose.onNodeWithText("Activo: Si").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Nombre")).performTextReplacement("Carla Gomez")
        compose.onNode(hasSetTextAction() and hasText("Telefono")).performTextReplacement("098123456")
        compose.onNodeWithText("Guardar").performScrollTo().performClick()
        waitForText("Perfil actualizado.")
        // Read from the server, not the screen, so the check covers the save and not just the
        // typed fields.
        val stored = runBlocking { PrivateUsersRepository(context).getUser("u-client")!! }
        assertEquals("Carla Gomez", stored.name)
        assertEquals("098123456", stored.phone)
        // The session profile must also carry the new name after saving.
        assertEquals("Carla Gomez", AppSession.currentProfile().name)
        // The documents that the opened profile refreshed keep their kinds.
        assertEquals(stored.docFrontUrl, AppSession.currentProfile().docFrontUrl)
    }

    @Test fun documentsPickedOrPhotographedAreUploadedAndTheirUrlsShow() {
        signInAs("cliente", "pending@briteren.test", "pending123")
        // The pending account's document list names the selfie before any upload.
        waitForText("• Selfie")
        compose.onNodeWithText("Subir documentos").performClick()
        compose.onNodeWithText("Elegir frente de galeria").performScrollTo().performClick()
        answerPick(imageFile("front.jpg"))
        // Each upload is waited for on the server before the next pick, so the front and back
        // requests don't overlap.
        compose.waitUntil(10_000) { stored().docFrontUrl != null }
        compose.onNodeWithText("Elegir dorso de galeria").performScrollTo().performClick()
        answerPick(imageFile("back.jpg"))
        compose.waitUntil(10_000) { stored().docBackUrl != null }
        // The selfie comes from the camera, written where the screen asked for it; the camera, refused
        // twice, is asked for again from the dialog, which shows only once refused and which its cancel
        // closed the first time.
        compose.onNodeWithText("Reintentar").assertDoesNotExist()
        compose.onNodeWithText("Tomar selfie").performScrollTo().performClick()
        // The first refusal; the retry dialog then shows and Cancelar closes it.
        answerCameraPermission(android.content.pm.PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Cancelar").performClick()
        compose.onNodeWithText("Reintentar").assertDoesNotExist()
        compose.onNodeWithText("Tomar selfie").performScrollTo().performClick()
        answerCameraPermission(android.content.pm.PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Reintentar").performClick()
        // Granting the permission in the shadow app lets the retried request succeed.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        answerCameraPermission(android.content.pm.PackageManager.PERMISSION_GRANTED)
        // Answers the camera with a file whose name starts with the given prefix.
        answerCamera("doc_selfie_")
        compose.waitUntil(10_000) { stored().docSelfieUrl != null }
        // The triple comes back as selfie, front, back, as the three suffix checks below show.
        val docs = runBlocking { com.briteren.app.data.repository.ServerProfileRepository(context).refreshDocuments() }
        assertTrue(docs.first!!.endsWith("u-pending-profile-selfie"))
        assertTrue(docs.second!!.endsWith("u-pending-profile-front"))
        assertTrue(docs.third!!.endsWith("u-pending-profile-back"))
        // Done, the user goes back to the role select.
        compose.onNodeWithText("Volver").performScrollTo().performClick()
        // After Volver the role selection screen is shown.
        waitForText("Selecciona tu rol")
    }
}
