/*
 * Produces navigation destination lambdas that each wrap their screen in AppShell with a title,
 * the controller and the current role value. The admin destination passes the same section number
 * to both the title choice and adminSectionContent, which keeps the heading and the guarded screen
 * in step. The map destination ignores the padding that AppShell supplies.
 */
package app.nav

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.map.OsmMapScreen
import app.ui.shell.AppShell

// ---- destino de una sección de administración ----
internal fun adminSectionDestination(
    controller: NavHostController,
    role: MutableState<String>,
    context: Context,
    section: Int
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    // El título depende de la sección
    val title = when (section) {
        // Only 0, 1 and 2 have their own titles.
        0 -> "Administradores"
        1 -> "Supervisores"
        // Any other section number, such as 3 or -1, falls through to "Clientes".
        2 -> "Deliveries"
        else -> "Clientes"
    }
    val value = role.value
    AppShell(title, controller, value, adminSectionContent(controller, role, context, section))
}

// ---- destino del mapa OSM ----
internal fun osmMapDestination(
    controller: NavHostController,
    role: MutableState<String>,
    context: Context
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val value = role.value
    AppShell("Mapa OSM", controller, value) { _ ->
        OsmMapScreen(context, controller)
    }
}
