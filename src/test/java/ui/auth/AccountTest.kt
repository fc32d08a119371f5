/*
 * Tests the account entries at the end of the side menu against TestServer: changing the password,
 * a change refused after the server ended the session, and logging out. Each test signs in through
 * the role select and login form with signInAs and opens an entry with openFromMenu. It then
 * checks both what the screen shows and the server's side, through the auth repository,
 * PrivateServerHttp or the session store's access token.
 */
package ui.auth

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.config.AppConfig
import com.briteren.app.data.private_.PrivateServerHttp
import com.briteren.app.data.private_.PrivateServerSessionStore
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account entries every role's side menu ends with. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {
    /**
     * Targets the editable node carrying this label and replaces its whole content, so each call
     * overwrites what was typed there before.
     */
    private fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)

    /**
     * Presses save and waits for the given text, which may be a form error, a server error code or
     * the client's home title after success.
     */
    private fun saveShows(text: String, substring: Boolean = false) {
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText(text, substring)
    }

    @Test fun changedPasswordIsTheOneThatLogsInAfterwards() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Cambiar contrasena")
        // The form's checks, each reported before anything is sent.
        saveShows("Ingresa la contrasena actual")
        type("Contrasena actual (opcional)", "client123")
        type("Nueva contrasena", "corta")
        saveShows("La nueva contrasena debe tener al menos 8 caracteres")
        type("Nueva contrasena", "client123")
        type("Confirmar contrasena", "client123")
        saveShows("La nueva contrasena debe ser diferente")
        // Eight characters are enough.
        type("Nueva contrasena", "nueva-c8")
        type("Confirmar contrasena", "otra-clave-9")
        type("Contrasena actual (opcional)", "client123")
        saveShows("Las contrasenas no coinciden")

        // A wrong current password is refused by the server; the session stays for another try.
        type("Confirmar contrasena", "nueva-c8")
        type("Contrasena actual (opcional)", "client124")
        // The server's refusal appears as its error code inside a longer message, hence the
        // substring match.
        saveShows("WRONG_PASSWORD", substring = true)
        type("Contrasena actual (opcional)", "client123")
        saveShows("Mis Envíos")
        val auth = RepositoryProvider.auth(context)
        // Both logins go straight to the server through the repository, showing that the old
        // password fails and the new one works.
        assertTrue(runBlocking { auth.login("client@briteren.test", "client123") }.isFailure)
        assertTrue(runBlocking { auth.login("client@briteren.test", "nueva-c8") }.isSuccess)
    }

    @Test fun aChangeRefusedForASessionTheServerEndedClearsIt() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Cambiar contrasena")
        // A logout on another device ends this session on the server too.
        val store = PrivateServerSessionStore(context)
        // Posting logout with the app's own stored token ends the session on the server while the
        // app still holds it.
        runBlocking { PrivateServerHttp.postJson(AppConfig.baseUrl + "/auth/logout", JSONObject(), store.accessToken()) }
        type("Contrasena actual (opcional)", "client123")
        type("Nueva contrasena", "nueva-c8")
        type("Confirmar contrasena", "nueva-c8")
        saveShows("HTTP 401", substring = true)
        // The 401 reply has made the app clear its stored access token.
        assertEquals("", store.accessToken())
    }

    @Test fun logOutEndsTheServerSessionAndGoesBackToRoleSelect() {
        signInAs("cliente", "client@briteren.test", "client123")
        waitForText("Mis Envíos")
        val store = PrivateServerSessionStore(context)
        val token = store.accessToken()
        openFromMenu("Cerrar sesion")
        waitForText("Selecciona tu rol")
        assertEquals("", store.accessToken())
        // Replays the token saved before logout against /auth/me; runCatching captures the failure
        // so its message can be checked for the 401 status.
        val old = runCatching { runBlocking { PrivateServerHttp.getJson(AppConfig.baseUrl + "/auth/me", token) } }
        assertTrue(old.exceptionOrNull()?.message.orEmpty().startsWith("HTTP 401"))
        // The next pick asks for the login again.
        compose.onNodeWithText("Soy cliente").performClick()
        waitForText("Correo o usuario")
        // No password is kept to offer the account for a sign-in without it.
        compose.onNodeWithText("client@briteren.test").assertDoesNotExist()
    }
}
