package app.ui.ticketdetail

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketListTest : ScreenTest() {
    @Test fun staffSeeThePendingTicketsAndOpenOne() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        openFromMenu("Tickets")
        waitForText("Ticket t-1")
        compose.onNodeWithText("120.5 UYU · SUBMITTED").assertExists()
        compose.onNodeWithText("No hay tickets pendientes.").assertDoesNotExist()
        // Loading is over, so the button is back from "Cargando...".
        compose.onNodeWithText("Refrescar").assertExists()
        compose.onNodeWithText("Ticket t-1").performClick()
        // The list row shows the amount too; only the detail labels it.
        waitForText("Monto: 120.5 UYU")
    }
}
