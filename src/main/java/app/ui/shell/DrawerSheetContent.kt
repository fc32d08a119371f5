/*
 * Renders the scrollable body of a navigation drawer: a header with the title and role, user stats
 * for admins, an audit-mode notice, and one entry per DrawerItem. A click on an entry starts
 * closing the drawer in the caller's scope. It navigates only when the entry's route differs from
 * the current destination, so tapping the screen already shown pushes no duplicate entry.
 */
package app.ui.shell

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DrawerSheetContent(
    role: String,
    auditMode: Boolean,
    items: List<DrawerItem>,
    scope: CoroutineScope,
    drawerState: DrawerState,
    navController: androidx.navigation.NavController
) {
    // Vertical scrolling keeps a long item list reachable on short screens.
    Column(Modifier.verticalScroll(rememberScrollState()).padding(bottom = 12.dp)) {
        Spacer(Modifier.height(12.dp))
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text("Rumbo Sur", style = MaterialTheme.typography.titleMedium)
            Text("Rol: $role", style = MaterialTheme.typography.labelMedium)
        }
        // Only the exact, case-sensitive string "ADMIN" shows the stats, so "admin" shows nothing.
        if (role == "ADMIN") AdminUserStats()
        Divider()
        // The notice is text only; the items below are built the same way whether auditMode is
        // true or false.
        if (auditMode) {
            Text(
                text = "Modo auditoría activo: navegación libre, acciones bloqueadas.",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
            )
        }
        // Every item passes selected = false, so no entry is highlighted whatever the current
        // route.
        items.forEach { item ->
            NavigationDrawerItem(
                label = { Text(item.label) },
                selected = false,
                onClick = {
                    scope.launch { drawerState.close() }
                    if (shouldNavigate(navController.currentDestination?.route, item.route)) {
                        // The drawer close launched above runs asynchronously, so navigation
                        // starts while the drawer may still be animating.
                        navController.navigate(item.route)
                    }
                },
                icon = item.icon,
                modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding)
            )
        }
    }
}

/** A drawer item navigates unless its route is the one already shown. */
private fun shouldNavigate(currentRoute: String?, target: String): Boolean = currentRoute != target
