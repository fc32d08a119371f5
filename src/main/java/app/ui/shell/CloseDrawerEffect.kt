/*
 * Starts a coroutine in the given scope that animates the drawer closed, so callers that cannot
 * suspend can still close it.
 */
package app.ui.shell

import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun closeDrawer(scope: CoroutineScope, drawerState: DrawerState) {
    @OptIn(ExperimentalMaterial3Api::class)
    scope.launch { drawerState.close() }
}
