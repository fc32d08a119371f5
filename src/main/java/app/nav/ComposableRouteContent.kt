/*
 * Renders one graph destination, picking the screen from a fixed number bound to the shared
 * controller; kind 3 shows the profile, and any unlisted kind falls through to role selection with
 * the lot and code arguments read from the entry.
 */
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
import ui.auth.ChangePasswordScreen
import ui.auth.LoginScreen
import ui.auth.RoleSelectScreen

/**
 * Content of the navigation graph's composable() destinations, chosen by [kind].
 */
internal class ComposableRouteContent(
    private val kind: Int,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (kind) {
            0 -> LoginScreen(navController)
            1 -> ChangePasswordScreen(navController)
            2 -> PendingValidationScreen(navController)
            // remember keyed on navController keeps one NavigateAction across recompositions while
            // the controller is unchanged; kind 0 makes the profile's action go to role selection.
            3 -> ProfileScreen(PaddingValues(0.dp), true, remember(navController) { NavigateAction(0, navController) })
            else -> {
                // Each lookup yields null when the bundle is missing or lacks the key, and that
                // null is passed straight to RoleSelectScreen.
                val lot = backStackEntry.arguments?.getString("lot")
                val code = backStackEntry.arguments?.getString("code")
                RoleSelectScreen(nav = navController, inviteLotId = lot, inviteCode = code)
            }
        }
    }
}
