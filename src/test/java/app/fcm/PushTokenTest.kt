package app.fcm

import com.briteren.app.core.notifications.FcmService
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * The host's Firebase Messaging, which needs a Firebase project and Play services that a test
 * lacks: it holds one token for the device.
 */
@Implements(FirebaseMessaging::class)
class ShadowDeviceToken {
    @Implementation fun getToken(): Task<String> = Tasks.forResult("token-device-1")

    companion object {
        @JvmStatic @Implementation fun getInstance(): FirebaseMessaging = Shadow.newInstanceOf(FirebaseMessaging::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
class PushTokenTest : ScreenTest() {
    private fun token() = TestServer.stub.table("users")["u-client"]?.optString("push_token")

    @Config(shadows = [ShadowDeviceToken::class], instrumentedPackages = ["com.google.firebase.messaging"])
    @Test fun theDevicesTokenIsStoredForTheSignedInUserAndReplacedWhenRenewed() {
        signInAs("cliente", "client@briteren.test", "client123")
        // Signing in registers the token Firebase Messaging holds for the device.
        compose.waitUntil(10_000) { token() == "token-device-1" }
        // Firebase Messaging hands the app a new token through its service, as the host does.
        Robolectric.buildService(FcmService::class.java).create().get().onNewToken("token-client-1")
        compose.waitUntil(10_000) { token() == "token-client-1" }
    }
}
