package ui.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoleSelectTest : ScreenTest() {
    @Test fun aPickedRoleGoesOnToSignIn() {
        showRoute(listOf("login")) { RoleSelectScreen(it, inviteCode = null, inviteLotId = null) }
        compose.onNodeWithText("Soy supervisor").performClick()
        waitForText("route:login")
        assertEquals("SUPERVISOR", AppSession.selectedRole.value)
    }

    @Test fun anInviteIsStoredAndLimitsTheChoiceToClientOrDelivery() {
        showRoute(listOf("login")) { RoleSelectScreen(it, inviteCode = "INV456", inviteLotId = "lot-2") }
        waitForText("Ingreso por lote: lot-2")
        assertEquals("INV456", AppSession.inviteCode.value)
        compose.onNodeWithText("Soy administrador").assertDoesNotExist()
        compose.onNodeWithText("Entrar como cliente").performClick()
        waitForText("route:login")
        assertEquals("CLIENT", AppSession.selectedRole.value)
    }
}
