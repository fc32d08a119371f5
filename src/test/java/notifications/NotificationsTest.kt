/*
 * Drives the notifications screen end to end against TestServer. A supervisor's session sends
 * notifications through ServerNotificationsRepository, and then the delivery user signs in through
 * the form and reads them. Whether an entry is marked read is checked in the server's
 * notifications table rather than on screen, so each check polls with waitUntil until the app's
 * request has reached the server.
 */
package notifications

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest : ScreenTest() {
    /**
     * Lets the UI settle, then finds the one server row with this title. single throws when no row
     * or more than one row matches, so titles must be unique within a test, and a row without a
     * read flag counts as unread.
     */
    private fun read(title: String): Boolean {
        compose.waitForIdle()
        return TestServer.stub.table("notifications").values.single { it.getString("title") == title }.optBoolean("read")
    }

    @Test fun aNotificationSentToTheUserShowsInTheListAndIsMarkedRead() {
        // The supervisor's app notifies the delivery person.
        signedIn("super@briteren.test", "super123")
        runBlocking { ServerNotificationsRepository(context).send("u-delivery", "Nuevo envio", "BR-0001 asignado") }
        AppSession.clearAuthState()

        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Notificaciones")
        waitForText("Nuevo envio")
        compose.onNodeWithText("BR-0001 asignado", substring = true).assertExists()
        compose.onNodeWithText("Nuevo envio").performClick()
        compose.waitUntil(10_000) { read("Nuevo envio") }

        // Two more arrive meanwhile; the refresh shows them and one tap marks them all read.
        runBlocking {
            for (title in listOf("Segundo aviso", "Tercer aviso")) ServerNotificationsRepository(context).send("u-delivery", title, "BR-0002")
        }
        compose.onNodeWithText("Actualizar").performClick()
        waitForText("Tercer aviso")
        compose.onNodeWithText("Marcar todas como leidas").performClick()
        compose.waitUntil(10_000) { read("Segundo aviso") && read("Tercer aviso") }
    }
}
