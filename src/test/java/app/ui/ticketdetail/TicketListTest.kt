package app.ui.ticketdetail

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import com.briteren.app.testing.ScreenTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketListTest : ScreenTest() {
    @Test fun staffSeeThePendingTicketsAndOpenOne() {
        signedIn("super@briteren.test", "super123")
        showRoute(listOf("ticket_detail/t-1")) { TicketListScreen(it as NavHostController, PaddingValues()) }
        waitForText("Ticket t-1")
        compose.onNodeWithText("120.5 UYU · SUBMITTED").assertExists()
        compose.onNodeWithText("Ticket t-1").performClick()
        compose.onNodeWithText("route:ticket_detail/t-1").assertExists()
    }
}
