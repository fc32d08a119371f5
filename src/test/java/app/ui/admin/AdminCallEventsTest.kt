/*
 * Logs two calls on shipment s-1 as the delivery user through CallEventsRepository, first to
 * u-client and then to u-client2. It then ends that session, signs in as administrator and checks
 * that the call log lists the later call above the earlier one.
 */
package app.ui.admin

import com.briteren.app.data.AppSession
import com.briteren.app.data.contact.CallEventsRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminCallEventsTest : ScreenTest() {
    @Test fun loggedCallsShowNewestFirst() {
        // The delivery person calls BR-0001's sender, then its receiver, as the detail's call buttons log them.
        signedIn("delivery@briteren.test", "delivery123")
        runBlocking {
            CallEventsRepository().startCall("s-1", "u-client", "DELIVERY", "CLIENT")
            CallEventsRepository().startCall("s-1", "u-client2", "DELIVERY", "CLIENT")
        }
        // Clearing the auth state ends the delivery session, so the administrator's sign-in starts
        // from a signed-out app.
        AppSession.clearAuthState()
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Llamadas")
        waitForText("DELIVERY u-delivery -> CLIENT u-client2")
        // indexOf matches whole list elements, so the u-client line is not confused with the
        // longer u-client2 line it prefixes; the later call must have the smaller index.
        val shown = texts().filter { it.startsWith("DELIVERY u-delivery -> ") }
        assertTrue(shown.indexOf("DELIVERY u-delivery -> CLIENT u-client2") < shown.indexOf("DELIVERY u-delivery -> CLIENT u-client"))
    }
}
