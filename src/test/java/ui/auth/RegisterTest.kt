/*
 * Walks through a client's registration form. Document files and camera results are answered with
 * the answerPick, answerCamera and answerCameraPermission helpers, and the camera permission is
 * granted through Robolectric's application shadow. openFormWithBothSidesPicked brings both tests
 * to the same starting point. The first test then submits the form and checks the new account by
 * logging in through PrivateAuthRepository and reading the server's files table; the second covers
 * a refused camera permission and its retry.
 */
package ui.auth

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.PrivateAuthRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterTest : ScreenTest() {
    /**
     * Finds the editable node with this label; onNode fails when the label matches no node or more
     * than one.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    /** From role select to a client's registration form, with both sides of the document picked. */
    private fun openFormWithBothSidesPicked() {
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy cliente").performClick()
        compose.onNodeWithText("Registrarse").performClick()
        // The note that administrators are not registered here is for them alone.
        compose.onNodeWithText("ADMIN se crea", substring = true).assertDoesNotExist()
        // The two "Elegir archivo" buttons are told apart by index, 0 for the front and 1 for the
        // back, and each is scrolled into view before the click.
        compose.onAllNodesWithText("Elegir archivo")[0].performScrollTo().performClick()
        answerPick(imageFile("front.jpg"))
        compose.onAllNodesWithText("Elegir archivo")[1].performScrollTo().performClick()
        answerPick(imageFile("back.jpg"))
    }

    @Test fun anInvitedAccountIsCreatedWithItsDocuments() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        openFormWithBothSidesPicked()
        // The back photographed with the camera takes the picked one's place.
        compose.onAllNodesWithText("Tomar foto")[1].performScrollTo().performClick()
        answerCamera("reg_back_")
        compose.onNodeWithText("Tomar selfie").performScrollTo().performClick()
        answerCamera("reg_selfie_")
        compose.onNodeWithText("Validar documentos").performScrollTo().performClick()
        field("Codigo de invitacion").performTextReplacement("ZZZ999")
        field("Numero de documento").performTextReplacement("45678901")
        field("Correo").performTextReplacement("nuevo@briteren.test")
        field("Contrasena").performTextReplacement("nuevo123")
        // The form's own checks: eight characters are enough, the confirmation must match; the
        // server refuses an unknown invite.
        field("Confirmar contrasena").performTextReplacement("nuevo124")
        // The confirmation is masked until its "Ver" shows it.
        compose.onNodeWithText("nuevo124").assertDoesNotExist()
        // Index 1 is the confirmation's "Ver"; the first one belongs to the password field.
        compose.onAllNodesWithText("Ver")[1].performScrollTo().performClick()
        compose.onNodeWithText("nuevo124").assertExists()
        // Index 1 of "Registrarse" is the form's submit button, which stays disabled while the
        // confirmation differs from the password.
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().assertIsNotEnabled()
        field("Confirmar contrasena").performTextReplacement("nuevo123")
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().performClick()
        // The refusal shows the server's error code while the form keeps its fields, so only the
        // code is replaced next.
        waitForText("INVALID_INVITE_CODE", substring = true)
        field("Codigo de invitacion").performTextReplacement("INV456")
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().assertIsEnabled().performClick()
        // After registering, the new client lands on the pending-validation list.
        waitForText("• Documento frente")

        val profile = runBlocking { PrivateAuthRepository(context).login("nuevo@briteren.test", "nuevo123").getOrThrow() }
        assertEquals("CLIENT", profile.role)
        // The account is named after its address.
        assertEquals("nuevo", profile.name)
        assertTrue(profile.docFrontUrl!!.isNotBlank() && profile.docBackUrl!!.isNotBlank() && profile.docSelfieUrl!!.isNotBlank())
        // The file's key in the files table is the last path segment of the stored back URL.
        val back = com.briteren.app.testing.TestServer.stub.table("files").getValue(profile.docBackUrl!!.substringAfterLast('/'))
        // ISO-8859-1 maps each byte to exactly one char, so the stored string is compared with the
        // expected bytes one for one.
        assertEquals(String(ByteArray(64) { 7 }, Charsets.ISO_8859_1), back.getString("bytes"))
        // "Validar documentos" leaves them for a person to review.
        assertTrue(profile.needsDocReview)
        // The lot of the invite used at registration remains in AppSession.
        assertEquals("lot-2", AppSession.inviteLotId.value)
    }

    @Test fun aRefusedCameraIsAskedForAgainFromItsDialogAndTheSelfieTakenOnceGranted() {
        openFormWithBothSidesPicked()
        // The camera's dialog waits for a refusal.
        compose.onNodeWithText("Permiso de cámara").assertDoesNotExist()
        compose.onNodeWithText("Tomar selfie").performScrollTo().performClick()
        // The denial brings up the camera dialog, whose "Reintentar" asks for the permission again
        // and closes the dialog.
        answerCameraPermission(PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Reintentar").performClick()
        compose.onNodeWithText("Permiso de cámara").assertDoesNotExist()
        // The permission is granted before the answer, so the app's own permission check agrees
        // with the granted result.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        answerCameraPermission(PackageManager.PERMISSION_GRANTED)
        answerCamera("reg_selfie_")
        // With both sides and the selfie in place, the validate button is enabled.
        compose.onNodeWithText("Validar documentos").performScrollTo().assertIsEnabled()
    }
}
