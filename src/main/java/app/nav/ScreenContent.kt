/*
 * A composable lambda that shows one shipment screen for shipmentId, chosen by variant, with no
 * role check.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import app.ui.payments.PaymentScreen
import app.ui.payments.ReceiptScreen
import app.ui.shipment.ShipmentDetail

class ScreenContent(
    val navController: NavHostController,
    val shipmentId: String,
    val variant: Int,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }


    /**
     * Each screen gets the navController and shipmentId, and any variant other than 0 or 1 shows
     * ReceiptScreen.
     */
    @Composable
    fun Content(pad: PaddingValues): Unit = when (variant) {
        0 -> ShipmentDetail(nav = navController, shipmentId = shipmentId)
        1 -> PaymentScreen(nav = navController, shipmentId = shipmentId)
        else -> ReceiptScreen(
            nav = navController,
            shipmentId = shipmentId,
        )
    }
}
