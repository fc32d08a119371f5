/*
 * Navigation callback that, for a given shipmentId, opens payment_qr_create/<id> on variant 0 and
 * custody_transfer/<id> on any other variant.
 */
package app.nav

import androidx.navigation.NavHostController

class ShipmentRouteNavigator(
    val navController: NavHostController,
    val variant: Int,
) : (String) -> Unit {

    override fun invoke(shipmentId: String): Unit = when (variant) {
        0 -> navController.navigate("payment_qr_create/$shipmentId")
        else -> navController.navigate("custody_transfer/$shipmentId")
    }
}
