/*
 * A composable content lambda tied to a fixed variant: invoke hands the padding through
 * composeWith to Content, which maps the variant to a single RoleGuard call. Each call passes the
 * same navController, the padding and the role currently in roleState, plus an allowed-role set
 * and the content to show. Since roleState.value is read inside the composable Content, a change
 * to the role recomposes it and the check runs again.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.admin.AdminContentLambda

// Shows a screen only to the roles allowed for it; variant picks the roles and the screen.
class RoleGatedContent(
    val navController: NavHostController,
    val roleState: MutableState<String>,
    val route: String,
    val variant: Int,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * The composer and change flags go only to composeWith; Content receives just the padding.
     */
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }


    /**
     * Any variant outside 0 to 9, negative ones included, takes the else branch with
     * PaddedNavHostContent.
     */
    @Composable
    fun Content(pad: PaddingValues): Unit = when (variant) {
        0 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN"),
            allow = ShellScreenLambda(route, navController, pad, 0),
        )
        // SUPERVISOR alone; ADMIN is not in this set.
        1 -> RoleGuard(
            navController, pad, roleState.value, setOf("SUPERVISOR"),
            allow = AdminContentLambda(route, 0, pad),
        )
        2 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR"),
            allow = ShellScreenLambda(pad, navController, route),
        )
        // Variants 3, 4, 5, 7 and 8 share one three-role set and differ only in the number passed
        // to AdminContentLambda: 6, 7, 8, 9 and 2.
        3 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = AdminContentLambda(route, 6, pad),
        )
        4 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = AdminContentLambda(route, 7, pad),
        )
        5 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = AdminContentLambda(route, 8, pad),
        )
        // The only branch limited to CLIENT.
        6 -> RoleGuard(
            navController, pad, roleState.value, setOf("CLIENT"),
            allow = AdminContentLambda(route, 1, pad),
        )
        7 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = AdminContentLambda(route, 9, pad),
        )
        8 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = AdminContentLambda(route, 2, pad),
        )
        // Admits all four roles, and is the only AdminContentLambda call here without pad.
        9 -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY", "CLIENT"),
            allow = AdminContentLambda(route, 10),
        )
        else -> RoleGuard(
            navController, pad, roleState.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
            allow = PaddedNavHostContent(pad, navController, route),
        )
    }
}
