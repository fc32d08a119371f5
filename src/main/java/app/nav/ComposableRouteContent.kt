package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import app.profile.ProfileScreen
import ui.auth.PendingValidationScreen
import ui.auth.changePasswordScreen
import ui.auth.loginScreen
import ui.auth.roleSelectScreen

/**
 * Content of the navigation graph's composable() destinations, chosen by [kind].
 */
internal class ComposableRouteContent(
    private val kind: Int,
    private val navController: NavHostController,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // kind picks the destination; any value above 3 shows role selection.
        when (kind) {
            0 -> loginScreen(navController)
            1 -> changePasswordScreen(navController)
            2 -> PendingValidationScreen(navController)
            // Keyed on navController, so one NavigateAction survives recompositions.
            3 -> ProfileScreen(PaddingValues(0.dp), true, remember(navController) { NavigateAction(0, navController) })
            else -> {
                // lot and code are null when the route is opened without them, as outside a join
                // link.
                val lot = backStackEntry.arguments?.getString("lot")
                val code = backStackEntry.arguments?.getString("code")
                roleSelectScreen(navController = navController, lot = lot, code = code)
            }
        }
    }
}
