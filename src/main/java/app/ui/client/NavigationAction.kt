/*
 * Maps an integer kind to one navigation call, and implements a no-argument function so an
 * instance can serve as a click callback. Kinds 0, 1, 2, 5 and 10 open fixed routes, with 5 and 10
 * both going to payment_qr_scan. Every other kind except 9 pops the back stack.
 */
package app.ui.client

import androidx.navigation.NavController

class NavigationAction(
    private val navController: NavController,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.navigate("shipment_create")
            1 -> navController.navigate("chat")
            2 -> navController.navigate("dispute_create")
            3 -> navController.popBackStack()
            4 -> navController.popBackStack()
            5 -> navController.navigate("payment_qr_scan")
            6 -> navController.popBackStack()
            7 -> navController.popBackStack()
            8 -> navController.popBackStack()
            // Goes up when an earlier entry exists; with no earlier entry it navigates to
            // role_select, with popUpTo(0) set instead.
            9 -> {
                if (navController.previousBackStackEntry != null) {
                    navController.navigateUp()
                } else {
                    navController.navigate("role_select") {
                        popUpTo(0)
                    }
                }
            }
            10 -> navController.navigate("payment_qr_scan")

            else -> navController.popBackStack()
        }
    }
}
