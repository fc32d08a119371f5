/*
 * Checks the settings screen as a delivery person against the stub server's releases. The first
 * test expects version 30 to be offered over the installed 29. Pressing Actualizar must start a
 * view intent for the release's download, and each permission button must request its own
 * permission. The second test sets every release to version 29 and expects no Actualizar button,
 * so a release equal to the installed one is not offered.
 */
package app.ui.settings

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest : ScreenTest() {
    @Test fun offersTheNewerReleaseAndAsksForPermissions() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Ajustes")
        // Waiting for the latest version makes sure the release data has loaded before the other
        // rows are checked.
        waitForText("Ultima version: 30")
        // The installed version, which the error reports also send.
        compose.onNodeWithText("Version actual: 29").assertExists()
        compose.onNodeWithText("Origen update: Servidor privado").assertExists()
        compose.onNodeWithText("Seguimiento en vivo mas preciso").assertExists()
        compose.onNodeWithText("Actualizar").performClick()
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The view intent's data must equal the release's download address exactly.
        assertEquals("https://downloads.briteren.test/viajesapp-3.4.0.apk", opened.dataString)
        // Each permission button asks for its own permission.
        for ((button, permission) in listOf("Permiso ubicacion" to android.Manifest.permission.ACCESS_FINE_LOCATION,
            "Permiso ubicacion en segundo plano" to android.Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            "Permiso notificaciones" to android.Manifest.permission.POST_NOTIFICATIONS)) {
            compose.onNodeWithText(button).performScrollTo().performClick()
            // Only element 0 is checked, so each button must put its own permission first in the
            // newest request, replacing the previous button's request.
            assertEquals(permission, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions[0])
        }
        compose.onNodeWithText("Mapa activo").performScrollTo().assertExists()
    }

    @Test fun aReleaseNoNewerThanTheInstalledOneIsNotOffered() {
        // Changed before sign-in so the screen reads 29 on its first load; with 29 installed, that
        // release is equal, not newer.
        TestServer.stub.table("releases").values.forEach { it.put("versionCode", 29) }
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Ajustes")
        waitForText("Ultima version: 29")
        compose.onNodeWithText("Actualizar").assertDoesNotExist()
    }
}
