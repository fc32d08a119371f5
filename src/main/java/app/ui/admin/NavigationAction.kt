/*
 * Wraps a navigation as a no-argument callback, where kind chooses the route and id fills it.
 */
package app.ui.admin

import androidx.navigation.NavController

class NavigationAction(
    private val navController: NavController,
    private val id: String,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 uses id as the whole route. Any value outside 0 to 3 goes to ticket detail.
        when (kind) {
            0 -> navController.navigate(id)
            1 -> navController.navigate("payment_qr_create/$id")
            2 -> navController.navigate("receipt/$id")
            3 -> navController.navigate("payments/$id")
            else -> navController.navigate("ticket_detail/$id")
        }
    }
}
