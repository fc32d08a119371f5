/*
 * Wraps one of two navigation calls as a no-argument callback chosen by kind.
 */
package app.nav

import androidx.navigation.NavHostController

internal class NavigateAction(
    private val kind: Int,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Popping role_select inclusively before navigating leaves exactly one fresh copy on
            // top.
            0 -> navController.navigate("role_select") { popUpTo("role_select") { inclusive = true } }
            else -> navController.navigate("payment_qr_scan")
        }
    }
}
