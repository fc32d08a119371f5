package notifications

import androidx.compose.ui.test.onNodeWithText
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : ScreenTest() {
    @Test fun aNotificationSentToTheUserShowsInTheList() {
        // The supervisor's app notifies the delivery person.
        signedIn("super@briteren.test", "super123")
        runBlocking { ServerNotificationsRepository(context).send("u-delivery", "Nuevo envio", "BR-0001 asignado") }
        AppSession.clearAuthState()

        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Notificaciones")
        waitForText("Nuevo envio")
        compose.onNodeWithText("BR-0001 asignado", substring = true).assertExists()
    }
}
