package ui.auth

import androidx.compose.material3.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.security.SecurityLogger
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : ScreenTest() {
    private fun showLogin() = compose.setContent {
        val nav = rememberNavController()
        NavHost(nav, startDestination = "login") {
            composable("login") { LoginScreen(nav) }
            for (route in listOf("admin", "supervisor", "delivery", "client", "pending_validation")) {
                composable(route) { Text("route:$route") }
            }
        }
    }

    private fun signIn(email: String, password: String) {
        compose.onNode(hasSetTextAction() and hasText("Correo o usuario")).performTextReplacement(email)
        compose.onNode(hasSetTextAction() and hasText("Contrasena")).performTextReplacement(password)
        compose.onAllNodes(hasText("Ingresar"))[1].performClick()
    }

    @Test fun seededUserLandsOnTheHomeOfItsRole() {
        showLogin()
        signIn("delivery@briteren.test", "delivery123")
        waitForText("route:delivery")
        assertEquals("u-delivery", AppSession.currentProfile().id)
    }

    @Test fun unverifiedUserLandsOnPendingValidation() {
        showLogin()
        signIn("pending@briteren.test", "pending123")
        waitForText("route:pending_validation")
    }

    @Test fun wrongPasswordShowsTheMessageAndFiveFailuresBlock() {
        showLogin()
        val email = "blocked-${System.nanoTime()}@briteren.test"
        repeat(5) {
            signIn(email, "wrong")
            waitForText("Credenciales inválidas")
        }
        signIn(email, "wrong")
        compose.onNodeWithText("Demasiados intentos. Intenta en 2 minutos.").assertExists()
        assertTrue(SecurityLogger.events.any { it.type == "LOGIN_BLOCK" })
    }

    @Test fun aPendingInviteJoinsItsLotAtLogin() {
        AppSession.setInvite("lot-2", "INV456")
        AppSession.selectedRole.value = "CLIENT"
        showLogin()
        signIn("client2@briteren.test", "client223")
        waitForText("route:client")
        assertEquals("lot-2", AppSession.currentProfile().lotId)
        assertEquals(null, AppSession.inviteLotId.value)
    }
}
