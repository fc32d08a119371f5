/*
 * Tests the role select screen. Picking a role sets AppSession.selectedRole and leads to the login
 * form titled "Acceso". Invite links opened with openLink store their lot and code in AppSession
 * and narrow the choices. The later tests edit the lots and users tables in TestServer to check
 * how a signed-in user's invite is accepted, or refused with the server's answer shown in the
 * app's words.
 */
package ui.auth

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoleSelectTest : ScreenTest() {
    @Test fun aPickedRoleGoesOnToSignIn() {
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy supervisor").performClick()
        waitForText("Acceso")
        assertEquals("SUPERVISOR", AppSession.selectedRole.value)
    }

    @Test fun aSignedInUserPickingARoleItLacksIsSentToTheLogin() {
        // Even with a supervisor session the app starts on role select, and picking a role that
        // account lacks leads to the login instead of the client's home.
        signedIn("super@briteren.test", "super123")
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy cliente").performClick()
        waitForText("Acceso")
        assertEquals("CLIENT", AppSession.selectedRole.value)
        compose.onNodeWithText("Mis Envíos").assertDoesNotExist()
    }

    @Test fun anInviteLinkIsStoredAndLimitsTheChoiceToClientOrDelivery() {
        waitForText("Selecciona tu rol")
        // A join link without its code is ignored.
        openLink("travelapp://join?lot=lot-2")
        compose.onNodeWithText("Ingreso por lote: lot-2").assertDoesNotExist()
        openLink("travelapp://join?lot=lot-2&code=INV456")
        waitForText("Ingreso por lote: lot-2")
        assertEquals("INV456", AppSession.inviteCode.value)
        compose.onNodeWithText("Soy administrador").assertDoesNotExist()
        compose.onNodeWithText("Entrar como cliente").performClick()
        waitForText("Acceso")
        assertEquals("CLIENT", AppSession.selectedRole.value)
    }

    @Test fun aDeliveryInviteIsConfirmedInADialogBeforeSigningIn() {
        waitForText("Selecciona tu rol")
        // This form of link carries the lot in its path and the code as a query parameter.
        openLink("app://role/lot-2?code=INV456")
        compose.onNodeWithText("Entrar como delivery").performClick()
        waitForText("Continuar como delivery")
        compose.onNodeWithText("Crear acceso").performClick()
        waitForText("Acceso")
        assertEquals("DELIVERY", AppSession.selectedRole.value)
    }

    @Test fun aSignedInUserFollowingAnInviteJoinsItsLotOrIsToldWhyNot() {
        signInAs("cliente", "client2@briteren.test", "client223")
        waitForText("Mis Envíos")
        openLink("travelapp://join?lot=lot-2&code=INV456")
        compose.onNodeWithText("Entrar como cliente").performClick()
        waitForText("Mis Envíos")
        assertEquals("lot-2", AppSession.currentProfile().lotId)
        assertEquals(null, AppSession.inviteLotId.value)
        // A client of another lot stays on role select with the server's refusal in the app's words.
        signedIn("client@briteren.test", "client123")
        openLink("travelapp://join?lot=lot-2&code=INV456")
        compose.onNodeWithText("Entrar como cliente").performClick()
        waitForText("Tu usuario ya está asociado a otro lote. Contacta al supervisor.")
        assertEquals("lot-1", AppSession.currentProfile().lotId)
    }

    @Test fun theFirstDeliveryPersonToAcceptALotsInviteIsAssignedAndNoOtherAfterwards() {
        // The test keeps this row and edits it in place, and the server's later answers reflect
        // those edits.
        val lot = TestServer.stub.table("lots").getValue("lot-2")
        // The delivery user starts without a lot while lot-2 is held by u-other, so the first
        // accept must be refused.
        TestServer.stub.table("users").getValue("u-delivery").put("lot_id", "")
        lot.put("assignedDeliveryId", "u-other")
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // Each accept replays the same link, role button and confirmation dialog.
        fun accept() {
            openLink("travelapp://join?lot=lot-2&code=INV456")
            compose.onNodeWithText("Entrar como delivery").performClick()
            compose.onNodeWithText("Crear acceso").performClick()
        }
        accept()
        waitForText("Este lote ya fue tomado por otro delivery. Contacta al supervisor.")
        // Once the lot has no delivery person, the invite assigns this one.
        lot.put("assignedDeliveryId", "")
        accept()
        waitForText("Lote asignado")
        // Read from the same row, the lot now names this delivery person.
        assertEquals("u-delivery", lot.optString("assignedDeliveryId"))
        assertEquals("lot-2", AppSession.currentProfile().lotId)
    }
}
