package app.ui.shell

import androidx.compose.runtime.Composable

/**
 * Entry in the navigation drawer. route is passed directly to NavController.navigate, and icon
 * fills the item's icon slot.
 */
data class DrawerItem(
    val label: String,
    val route: String,
    val icon: @Composable () -> Unit,
)
