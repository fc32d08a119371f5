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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account entries every role's side menu ends with. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : ScreenTest() {
    private fun type(field: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(value)

    @Test fun changedPasswordIsTheOneThatLogsInAfterwards() {
        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Cambiar contrasena")
        // The form's checks, each reported before anything is sent.
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("Ingresa la contrasena actual")
        type("Contrasena actual (opcional)", "client123")
        type("Nueva contrasena", "corta")
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("La nueva contrasena debe tener al menos 8 caracteres")
        type("Nueva contrasena", "client123")
        type("Confirmar contrasena", "client123")
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("La nueva contrasena debe ser diferente")
        type("Nueva contrasena", "nueva-clave-9")
        type("Confirmar contrasena", "otra-clave-9")
        type("Contrasena actual (opcional)", "client123")
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("Las contrasenas no coinciden")

        // A wrong current password is refused by the server; the session stays for another try.
        type("Confirmar contrasena", "nueva-clave-9")
        type("Contrasena actual (opcional)", "client124")
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("WRONG_PASSWORD", substring = true)
        type("Contrasena actual (opcional)", "client123")
        compose.onNodeWithText("Guardar contrasena").performClick()
        waitForText("Mis Envíos")
        val auth = RepositoryProvider.auth(context)
        assertTrue(runBlocking { auth.login("client@briteren.test", "client123") }.isFailure)
        assertTrue(runBlocking { auth.login("client@briteren.test", "nueva-clave-9") }.isSuccess)
    }

    @Test fun logOutEndsTheServerSessionAndGoesBackToRoleSelect() {
        signInAs("cliente", "client@briteren.test", "client123")
        waitForText("Mis Envíos")
        val store = PrivateServerSessionStore(context)
        val token = store.accessToken()
        openFromMenu("Cerrar sesion")
        waitForText("Selecciona tu rol")
        assertEquals("", store.accessToken())
        val old = runCatching { runBlocking { PrivateServerHttp.getJson(AppConfig.baseUrl + "/auth/me", token) } }
        assertTrue(old.exceptionOrNull()?.message.orEmpty().startsWith("HTTP 401"))
        // The next pick asks for the login again.
        compose.onNodeWithText("Soy cliente").performClick()
        waitForText("Correo o usuario")
    }
}
