package app.ui.delivery

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryHomeTest : ScreenTest() {
    private fun nextServiceAction() = shadowOf(context as Application).nextStartedService.action

    @Test fun trackingFollowsTheOpenLotAndTheLotIsTakenEnRoute() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        // The delivery person of an open lot, with permission: tracking starts by itself.
        waitForText("Tracking: activo en segundo plano")
        assertEquals("com.briteren.app.action.START_DELIVERY_TRACKING", nextServiceAction())
        compose.onNodeWithText("Detener tracking").performClick()
        waitForText("Tracking: inactivo")
        assertEquals("com.briteren.app.action.STOP_DELIVERY_TRACKING", nextServiceAction())
        compose.onNodeWithText("Marcar en ruta").performScrollTo().performClick()
        waitForText("Pedido: BR-0001")
    }
}
