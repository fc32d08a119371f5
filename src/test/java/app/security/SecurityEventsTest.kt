/*
 * Checks that repeated failed administrator logins, made while a client session is stored, are
 * blocked and recorded on the server as a LOGIN_BLOCK event tied to that client. An administrator
 * then finds the event in the app's security log. Everything runs through the UI against the stub
 * server.
 */
package app.security

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityEventsTest : ScreenTest() {
    @Test fun aLoginBlockUnderAStoredSessionReachesTheServerAndTheSecurityLog() {
        signInAs("cliente", "client@briteren.test", "client123")
        waitForText("Mis Envíos")
        // Next start: the stored client session has no administrator access, so the login asks again.
        compose.activityRule.scenario.recreate()
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy administrador").performClick()
        waitForText("Correo o usuario")
        // Six tries with a wrong password: the first five show invalid credentials, and the sixth,
        // when it is 5, shows the block.
        repeat(6) {
            compose.onNode(hasSetTextAction() and hasText("Correo o usuario")).performTextReplacement("super@briteren.test")
            compose.onNode(hasSetTextAction() and hasText("Contrasena")).performTextReplacement("wrong")
            // Of the nodes labelled Ingresar, the second one is clicked.
            compose.onAllNodes(hasText("Ingresar"))[1].performClick()
            waitForText(if (it < 5) "Credenciales inválidas" else "Demasiados intentos. Intenta en 2 minutos.")
        }
        // The event is recorded under the stored session's uid, u-client, with the attempted email
        // at the end of its message.
        compose.waitUntil(10_000) {
            TestServer.stub.table("security_events").values.any { it.optString("type") == "LOGIN_BLOCK" && it.optString("uid") == "u-client" &&
                it.optString("message").endsWith("(super@briteren.test)") }
        }
        // The administrator signs in and finds it in the security log.
        compose.onNode(hasSetTextAction() and hasText("Correo o usuario")).performTextReplacement("admin@briteren.test")
        compose.onNode(hasSetTextAction() and hasText("Contrasena")).performTextReplacement("admin123")
        // The same form, now with valid administrator credentials, signs in after the block.
        compose.onAllNodes(hasText("Ingresar"))[1].performClick()
        openFromMenu("Seguridad")
        // The log line joins the event type and the message the server stored.
        waitForText("LOGIN_BLOCK - Bloqueo temporal por intentos fallidos (super@briteren.test)")
    }
}
