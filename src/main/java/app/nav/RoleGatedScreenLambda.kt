/*
 * Puts each of six destinations behind RoleGuard. Each call passes the NavHostController, the
 * padding, the current roleState value, the set of role names allowed for that destination and the
 * content to show. kind chooses the set and the content, and the class is exposed as a Function3
 * through composeWith like the other screen lambdas. Because roleState is read during composition,
 * a role change recomposes the guard with the new value.
 */
package app.nav

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavHostController

class RoleGatedScreenLambda(
    val navController: NavHostController,
    val roleState: MutableState<String>,
    // Selects which destination this instance renders.
    val kind: Int
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }

    @Composable
    fun Content(padding: PaddingValues) {
        when (kind) {
            // Kinds 0, 2 and 3 share the set ADMIN, SUPERVISOR and DELIVERY and differ only in
            // their content.
            0 -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
                composableLambda(currentComposer, -1692599292, true, ScreenContentLambda2(padding, 15))
            )
            // Kind 1 is the only set that adds CLIENT to ADMIN, SUPERVISOR and DELIVERY; its
            // content is built from navController and padding.
            1 -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("ADMIN", "SUPERVISOR", "DELIVERY", "CLIENT"),
                composableLambda(currentComposer, 1189745991, true, AppNavContentLambda(navController, padding, 4))
            )
            // The content here is a shared lambda object rather than a newly wrapped instance.
            2 -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
                ComposableSingletonsAppNav.lambda2
            )
            3 -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("ADMIN", "SUPERVISOR", "DELIVERY"),
                ComposableSingletonsAppNav.lambda3
            )
            // Kind 4 and every unlisted kind allow only CLIENT and DELIVERY, leaving out ADMIN and
            // SUPERVISOR.
            4 -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("CLIENT", "DELIVERY"),
                composableLambda(currentComposer, 154998756, true, AppNavScreenContent(navController, 10))
            )
            else -> RoleGuard(
                navController,
                padding,
                roleState.value,
                setOf("CLIENT", "DELIVERY"),
                ComposableSingletonsAppNav.lambda4
            )
        }
    }
}
