/*
 * Renders one of two navigation destinations inside AppShell, chosen by kind, passing the
 * NavHostController and the current value of screenTitleState. Kind 0 uses a fixed title and a
 * shared content lambda. Any other kind reads the "id" argument from the back-stack entry and
 * wraps a RoleGatedContent built for that id with kind 2.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.shell.AppShell

class AppNavDestinationLambda(
    val navController: NavHostController,
    val screenTitleState: MutableState<String>,
    // Selects which destination this instance renders.
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (kind) {
            0 -> AppShell(
                "Historial de lotes",
                navController,
                screenTitleState.value,
                ComposableSingletonsAppNav.lambda9
            )
            else -> {
                // This is null when the entry has no arguments or no "id" string.
                var paymentId: String? = entry.arguments?.getString("id")

                // Without an id nothing is emitted for this destination.
                if (paymentId != null) {
                    AppShell(
                        "Ticket",
                        navController,
                        screenTitleState.value,
                        composableLambda(
                            currentComposer,
                            -1801547172,
                            true,
                            RoleGatedContent(navController, screenTitleState, paymentId, 2)
                        )
                    )
                }
            }
        }
    }
}
