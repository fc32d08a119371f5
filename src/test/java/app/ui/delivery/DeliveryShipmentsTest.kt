package app.ui.delivery

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.testing.ScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeliveryShipmentsTest : ScreenTest() {
    @Test fun assignedShipmentsAreGroupedByProvinceAndTheClientCanBeCalled() {
        signInAs("delivery", "delivery@briteren.test", "delivery123")
        openFromMenu("Envíos Asignados")
        waitForText("MADRID (1)")
        compose.onNodeWithText("Activos: 1").assertExists()
        compose.onNodeWithText("Pedido: BR-0001").assertExists()
        compose.onNodeWithText("Llamar").performClick()
        val dial = shadowOf(compose.activity).nextStartedActivity
        assertEquals("tel:099000006", dial.dataString)
    }
}
