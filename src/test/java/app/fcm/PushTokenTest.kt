package app.fcm

import com.briteren.app.core.notifications.FcmService
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest : ScreenTest() {
    @Test fun theTokenHandedToTheAppIsStoredForTheSignedInUser() {
        signInAs("cliente", "client@briteren.test", "client123")
        waitForText("Mis Envíos")
        // Firebase Messaging hands the app a new token through its service, as the host does.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-client-1")
        compose.waitUntil(10_000) { TestServer.stub.table("users")["u-client"]?.optString("push_token") == "token-client-1" }
    }
}
