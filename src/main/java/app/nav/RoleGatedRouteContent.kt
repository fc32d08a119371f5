/*
 * Uses the same composable-lambda pattern as RoleGatedContent, but carries both route and subRoute
 * and restricts every branch to ADMIN.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.admin.AdminRolePreviewScreen

// Admin-only screens that take two route arguments; variant picks the screen.
class RoleGatedRouteContent(
    val navController: NavHostController,
    val roleState: MutableState<String>,
    val route: String,
    val subRoute: String,
    val variant: Int,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }


    @Composable
    fun Content(pad: PaddingValues): Unit = when (variant) {
        // Variant 0 builds its content inline as a lambda calling AdminRolePreviewScreen, and
        // every other variant uses ShellScreenLambda with 2 as its last argument.
        0 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN"),
            allow = { AdminRolePreviewScreen(route, subRoute, navController, pad) },
        )
        else -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN"),
            allow = ShellScreenLambda(route, subRoute, pad, 2),
        )
    }
}
