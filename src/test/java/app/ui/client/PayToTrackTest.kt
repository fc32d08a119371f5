package app.ui.client

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayToTrackTest : ScreenTest() {
    @Test fun anUnpaidShipmentOnItsWayOpensTheCheckoutAndShowsAsPaidOnceThePaymentIsMade() {
        // The supervisor has sent BR-0001 on its way.
        signedIn("super@briteren.test", "super123")
        // getOrThrow makes a failed status update fail the test here rather than at a later screen
        // check.
        runBlocking { RepositoryProvider.shipments(context).updateStatus("s-1", ShipmentStatus.IN_TRANSIT).getOrThrow() }
        AppSession.clearAuthState()

        signInAs("cliente", "client@briteren.test", "client123")
        openFromMenu("Mis Envíos")
        compose.onNodeWithText("Activos").performClick()
        waitForText("Paga para ver el seguimiento en tiempo real")
        compose.onNodeWithText("Pagar seguimiento").performClick()
        // peekNextStartedActivity only looks at the intent, so nextStartedActivity below still
        // takes that same one.
        compose.waitUntil(10_000) { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val checkout = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        assertTrue(checkout.dataString!!.startsWith("https://checkout.stand-in.invalid/pref/"))

        // The card service takes the payment outside the app; only this test can make it so.
        TestServer.stub.table("mp_preferences").values.single { it.optString("shipmentId") == "s-1" }.put("paid", true)
        // Pressed again on the list still showing it unpaid, the already paid shipment shows as paid.
        compose.onNodeWithText("Pagar seguimiento").performClick()
        waitForText("Pagado")
        openLink("app://mp-result?status=success&ref=s-1")
        waitForText("Mis envios")
        compose.onNodeWithText("Activos").performClick()
        waitForText("Seguimiento activo")
        compose.onNodeWithText("Pagado").assertExists()
    }
}
