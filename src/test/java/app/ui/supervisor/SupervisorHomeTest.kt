/*
 * Drives the supervisor's home screen after signing in with seeded accounts, one supervisor with
 * an open lot and another without. The tests check the active lot card and its link into the lot
 * and back. They also check the create-lot path, and that a lot created away from the screen
 * appears once the home reloads.
 */
package app.ui.supervisor

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupervisorHomeTest : ScreenTest() {
    @Test fun showsTheActiveLotWithItsDeliveryPerson() {
        signInAs("supervisor", "super@briteren.test", "super123")
        waitForText("Montevideo -> Madrid")
        compose.onNodeWithText("Diego Delivery").assertExists()
        compose.onNodeWithText("Salida: 2027-01-10").assertExists()
        compose.onNodeWithText("Ir al lote activo").performClick()
        waitForText("ID: lot-1")
        // Back from the lot returns to the home.
        pressBack()
        waitForText("Ir al lote activo")
    }

    @Test fun withoutAnOpenLotOffersToCreateOne() {
        signInAs("supervisor", "super3@briteren.test", "super323")
        waitForText("Sin lote activo")
        compose.onNodeWithText("Nuevo lote").performClick()
        waitForText("Crear lote")
    }

    @Test fun aLotOpenedElsewhereShowsOnTheNextPoll() {
        signInAs("supervisor", "super3@briteren.test", "super323")
        waitForText("Sin lote activo")
        // The supervisor opens a lot from another device.
        kotlinx.coroutines.runBlocking { com.briteren.app.data.lots.FirebaseFunctionsRepository().createLot("u-super3", "USD", 30.0, "", "Rivera", "Bogota") }
        // The lot is created through the repository, away from the screen. Advancing the main
        // looper fifteen seconds of virtual time lets delayed work due in that span run without
        // real waiting, such as the home's next poll.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15))
        waitForText("Rivera -> Bogota")
    }
}
