package ui.auth

import android.Manifest
import android.app.Application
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
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test fun anInvitedAccountIsCreatedWithItsDocuments() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy cliente").performClick()
        compose.onNodeWithText("Registrarse").performClick()
        compose.onAllNodesWithText("Elegir archivo")[0].performScrollTo().performClick()
        answerPick(imageFile("front.jpg"))
        compose.onAllNodesWithText("Elegir archivo")[1].performScrollTo().performClick()
        answerPick(imageFile("back.jpg"))
        compose.onNodeWithText("Tomar selfie").performScrollTo().performClick()
        answerCamera("reg_selfie_")
        compose.onNodeWithText("Validar documentos").performScrollTo().performClick()
        field("Codigo de invitacion").performTextReplacement("ZZZ999")
        field("Numero de documento").performTextReplacement("45678901")
        field("Correo").performTextReplacement("nuevo@briteren.test")
        field("Contrasena").performTextReplacement("nuevo1234")
        // The form's own checks: the confirmation must match; the server refuses an unknown invite.
        field("Confirmar contrasena").performTextReplacement("nuevo1235")
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().assertIsNotEnabled()
        field("Confirmar contrasena").performTextReplacement("nuevo1234")
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().performClick()
        waitForText("INVALID_INVITE_CODE", substring = true)
        field("Codigo de invitacion").performTextReplacement("INV456")
        compose.onAllNodesWithText("Registrarse")[1].performScrollTo().assertIsEnabled().performClick()
        waitForText("• Documento frente")

        val profile = runBlocking { PrivateAuthRepository(context).login("nuevo@briteren.test", "nuevo1234").getOrThrow() }
        assertEquals("CLIENT", profile.role)
        // The account is named after its address.
        assertEquals("nuevo", profile.name)
        assertTrue(profile.docFrontUrl!!.isNotBlank() && profile.docBackUrl!!.isNotBlank() && profile.docSelfieUrl!!.isNotBlank())
        // "Validar documentos" leaves them for a person to review.
        assertTrue(profile.needsDocReview)
        assertEquals("lot-2", AppSession.inviteLotId.value)
    }
}
