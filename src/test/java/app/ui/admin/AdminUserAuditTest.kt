package app.ui.admin

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminUserAuditTest : ScreenTest() {
    @Test fun theAuditListsEveryUserDeletesOneAndAsksForAReset() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        compose.onNodeWithText("Resumen Entrenamiento").performScrollTo().performClick()
        waitForText("Auditoria de usuarios")
        waitForText("Jorge Invitado (CLIENT) PENDIENTE")
        compose.onNode(hasText("Eliminar") and hasAnySibling(hasText("Jorge Invitado (CLIENT) PENDIENTE"))).performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Jorge Invitado (CLIENT) PENDIENTE")).fetchSemanticsNodes().isEmpty() }
        assertTrue(runCatching { runBlocking { PrivateServerApiClient(context).get("vcw/users/u-joiner2") } }.isFailure)
        // The sign-in service holds no account for these users, so it refuses the reset.
        compose.onAllNodesWithText("Reset clave")[0].performScrollTo().performClick()
        waitForText("There is no user record for", substring = true)
    }
}
