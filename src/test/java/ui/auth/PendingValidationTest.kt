package ui.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PendingValidationTest : ScreenTest() {
    @Test fun listsWhatIsMissingAndGoesHomeOnceVerified() {
        signedIn("pending@briteren.test", "pending123")
        showRoute(listOf("client", "profile_upload", "profile")) { PendingValidationScreen(it) }
        compose.onNodeWithText("• Documento frente").assertExists()
        compose.onNodeWithText("• Selfie").assertExists()

        // An administrator approves the account on the server.
        signedIn("admin@briteren.test", "admin123")
        runBlocking { PrivateServerApiClient(context).put("vcw/users/u-pending/status", JSONObject().put("status", "VERIFIED")) }
        signedIn("pending@briteren.test", "pending123")
        compose.onNodeWithText("Actualizar estado").performClick()
        waitForText("route:client")
    }
}
