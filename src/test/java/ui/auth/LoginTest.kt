/*
 * Exercises the login form and the role checks around it against TestServer. signIn fills the two
 * fields and presses the form's button. The tests then read the outcome from the screen, from
 * AppSession's state, from the server's users and lots tables, and, for the lockout, from
 * RateLimiter's attempt windows and SecurityLogger's events. To end a block, Robolectric's clock
 * is moved forward instead of waiting.
 */
package ui.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import android.os.Build
import android.os.SystemClock
import app.security.RateLimiter
import app.security.SecurityLogger
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : ScreenTest() {
    private fun signIn(email: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText("Correo o usuario")).performTextReplacement(email)
        compose.onNode(hasSetTextAction() and hasText("Contrasena")).performTextReplacement(password)
        // Several nodes show "Ingresar", so the click goes to the second match by index; a layout
        // change that reorders them would change which node is clicked.
        compose.onAllNodes(hasText("Ingresar"))[1].performClick()
    }

    @Test fun seededUserLandsOnTheHomeOfItsRoleWithItsDeviceRecordedAndTheLoginFormOffTheStack() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        waitForText("Envíos Asignados")
        assertEquals("u-delivery", AppSession.currentProfile().id)
        // The sign-in records the device on the account.
        val user = TestServer.stub.table("users").getValue("u-delivery")
        // The expected value is built from Robolectric's Build fields in the same way, and trimmed
        // in case either part is blank.
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL}".trim(), user.optString("device_model"))
        assertTrue(user.has("last_login"))
        // Back from the home skips the form it came through.
        pressBack()
        waitForText("Selecciona tu rol")
    }

    @Test fun unverifiedUserLandsOnPendingValidationAlsoFromItsStoredSession() {
        signInAs("cliente", "pending@briteren.test", "pending123")
        waitForText("• Selfie")
        // Recreating the activity drops the screen state but keeps the stored session, which must
        // lead the pending account back to its validation screen once the role is picked.
        compose.activityRule.scenario.recreate()
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy cliente").performClick()
        waitForText("• Selfie")
    }

    @Test fun wrongPasswordShowsTheMessageAndFiveFailuresBlock() {
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy cliente").performClick()
        // A fresh address on each run keeps earlier attempts from adding to its rate-limit count.
        val email = "blocked-${System.nanoTime()}@briteren.test"
        repeat(5) {
            // The count is kept per address, however it is typed.
            signIn(if (it % 2 == 0) email else " ${email.uppercase()} ", "wrong")
            waitForText("Credenciales inválidas")
        }
        signIn(email, "wrong")
        compose.onNodeWithText("Demasiados intentos. Intenta en 2 minutos.").assertExists()
        assertTrue(SecurityLogger.events.any { it.type == "LOGIN_BLOCK" })
        // The block lifts once the 60-second window that the first attempt opened has passed.
        val window = RateLimiter.attempts.getValue("login:$email")
        // Moves the clock to one millisecond past the window's end. For example, with the window
        // started at 1000 ms and the clock at 1500 ms, the advance is 1000 + 60001 − 1500 = 59501
        // ms, so the clock reaches 61001 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(window.start + 60_001 - SystemClock.elapsedRealtime()))
        signIn(email, "wrong")
        waitForText("Credenciales inválidas")
        // The password typed stays masked.
        compose.onNodeWithText("wrong").assertDoesNotExist()
        // The form's invite link leads back to the role select.
        compose.onNodeWithText("Invitacion").performClick()
        waitForText("Selecciona tu rol")
    }

    @Test fun theChosenRoleMustBeOneTheAccountHoldsAndAdministratorsHoldAll() {
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy supervisor").performClick()
        signIn("client@briteren.test", "client123")
        waitForText("El rol seleccionado no coincide con tus permisos")
        // takeIf turns a blank profile id into null, so the assertion reads as no user signed in.
        assertEquals(null, AppSession.currentProfile().id.takeIf { it.isNotBlank() })
        signIn("admin@briteren.test", "admin123")
        waitForText("Sin lote activo")
        // An administrator signed in under the supervisor role keeps that selected role.
        assertEquals("SUPERVISOR", AppSession.selectedRole.value)
    }

    @Test fun aLinkWithoutItsCodeIsNoInviteSoItOpensNoRoleTheAccountLacks() {
        waitForText("Selecciona tu rol")
        openLink("app://role/lot-2")
        compose.onNodeWithText("Soy cliente").performClick()
        signIn("delivery@briteren.test", "delivery123")
        waitForText("El rol seleccionado no coincide con tus permisos")
        // The lot from the code-less link is still held, although it granted no role.
        assertEquals("lot-2", AppSession.inviteLotId.value)
    }

    @Test fun aPendingInviteJoinsItsLotAtLogin() {
        waitForText("Selecciona tu rol")
        openLink("travelapp://join?lot=lot-2&code=INV456")
        compose.onNodeWithText("Entrar como cliente").performClick()
        // A client of another lot is refused in the app's words; nobody is signed in and the invite stays for the next login.
        signIn("client@briteren.test", "client123")
        waitForText("Tu usuario ya está asociado a otro lote. Contacta al supervisor.")
        assertEquals(null, AppSession.currentProfile().id.takeIf { it.isNotBlank() })
        signIn("client2@briteren.test", "client223")
        waitForText("Mis Envíos")
        assertEquals("lot-2", AppSession.currentProfile().lotId)
        assertEquals(null, AppSession.inviteLotId.value)
    }
}
