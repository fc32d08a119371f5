package app.ui.shell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda

/**
 * Entry in the navigation drawer. route is passed directly to NavController.navigate, and icon
 * fills the item's icon slot.
 */
data class DrawerItem(
    val label: String,
    val route: String,
    val icon: @Composable () -> Unit,
) {
    /** An icon from the shell's cached composable lambdas (AppShellLambdas). */
    @Suppress("UNCHECKED_CAST")
    constructor(label: String, route: String, icon: ComposableLambda) : this(label, route, icon as @Composable () -> Unit)
}
