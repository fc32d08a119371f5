/*
 * Builds the top-bar actions and the body for an app scaffold shown to a user awaiting validation,
 * each as a composable lambda. Both lambdas take the same NavController, so the bar button and
 * PendingValidationScreen act on one back stack.
 */
package app.ui.shell

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import ui.auth.PendingValidationScreen

object PendingShellLambdas {
    // Top app bar actions.
    fun topBarActions(navController: NavController): @Composable RowScope.() -> Unit = {
        IconButton(onClick = { navController.popBackStack() }) {
            // The button shows a menu icon, but its click pops the back stack; it does not open a
            // drawer.
            Icon(
                imageVector = Icons.Default.Menu,
                contentDescription = "Menú"
            )
        }
    }

    // Scaffold content.
    fun shellContent(navController: NavController): @Composable (PaddingValues) -> Unit = { paddingValues ->
        PendingValidationScreen(
            nav = navController,
            paddingValues = paddingValues
        )
    }
}
