/*
 * Covers the administrator's read-only role preview. The first test enters the supervisor preview
 * from the home and checks the AppSession preview flags and the supervisor's home with no lot. It
 * then leaves the preview and checks that the session is the administrator again. The second test
 * opens a supervisor route from the preview's menu and expects the restricted-access screen while
 * the role stays ADMIN.
 */
package app.ui.admin

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminRolePreviewTest : ScreenTest() {
    @Test fun theAdministratorViewsTheSupervisorHomeReadOnlyAndComesBackAsAdministrator() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        compose.onNodeWithText("Panel de Rol").performScrollTo().performClick()
        waitForText("Vista SUPERVISOR (solo lectura)")
        // The supervisor's own home, for an administrator who has no lot.
        waitForText("Crea un nuevo lote para comenzar.")
        compose.onNodeWithText("Modo auditoría activo: acciones y navegación deshabilitadas.").assertExists()
        // The preview is held in previewMode and previewRole, while currentRole keeps the
        // administrator's own role.
        assertTrue(AppSession.previewMode.value)
        assertEquals("SUPERVISOR", AppSession.previewRole.value)
        compose.onNodeWithText("Volver al panel").performClick()
        waitForText("Resumen Ejecutivo")
        assertFalse(AppSession.previewMode.value)
        assertEquals("ADMIN", AppSession.currentRole.value)
        // The id u-admin confirms that the session's own profile is active after leaving, not a
        // previewed one.
        assertEquals("u-admin", AppSession.currentProfile().id)
    }

    @Test fun aRouteOfAnotherRoleIsRefusedToTheAdministrator() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        compose.onNodeWithText("Panel de Rol").performScrollTo().performClick()
        waitForText("Vista SUPERVISOR (solo lectura)")
        // The preview's menu is the supervisor's; leaving the preview for one of its routes is refused.
        openFromMenu("Lote")
        // The route guard names the role allowed on the screen, SUPERVISOR, and the session role
        // stays ADMIN.
        waitForText("Acceso restringido")
        compose.onNodeWithText("Esta pantalla solo esta disponible para: SUPERVISOR.").assertExists()
        assertEquals("ADMIN", AppSession.currentRole.value)
    }
}
