/*
 * Maps a numeric screen index to one role-restricted screen inside a navigation host. An instance
 * holds the NavHostController, a shared MutableState with the current role string and a fixed
 * index. It is called as a (PaddingValues, Composer, Int) function, which forwards to composeWith
 * with Content as the block. Content picks one branch and hands RoleGuard the navigator, padding,
 * current role, an allowed-role set and a content lambda.
 */
package app.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * Contenido de pantalla protegido por rol.
 * [screenIndex] elige los roles permitidos y el contenido que muestra [RoleGuard].
 */
class RoleGuardedScreen(
    @JvmField val nav: NavHostController,
    @JvmField val role: MutableState<String>,
    @JvmField val screenIndex: Int
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Lets an instance stand where a three-argument content function is expected. The padding,
     * composer and change flags go to composeWith unchanged, and Content is called with whatever
     * composeWith passes as it.
     */
    override fun invoke(pad: PaddingValues, composer: Composer, changed: Int) = composeWith(pad, composer, changed) { Content(it) }

    /**
     * role.value is read during composition, so a change to the shared role state makes Compose
     * run Content again and RoleGuard receives the new role. nav and screenIndex cannot change for
     * an instance.
     */
    @Composable
    fun Content(pad: PaddingValues) {
        // Each branch pairs one allowed-role set with one content. Content numbers run separately
        // per content type, so screenIndex 5 shows AppNavScreenContent 4, not 5. Changing a branch
        // means checking both its role set and its content number.
        when (screenIndex) {
            // Indexes 0 to 3 call AppNavScreenContent with no padding at all, unlike the BelowBar
            // branches.
            0 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { AppNavScreenContent(nav, 0)() }
            1 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { AppNavScreenContent(nav, 1)() }
            2 -> RoleGuard(nav, pad, role.value, setOf("DELIVERY")) { AppNavScreenContent(nav, 2)() }
            3 -> RoleGuard(nav, pad, role.value, setOf("CLIENT")) { AppNavScreenContent(nav, 3)() }
            // AppNavContentLambda receives pad directly; indexes 4, 21, 24 and 25 use its numbers
            // 0 to 3 in that order.
            4 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { AppNavContentLambda(nav, pad, 0)() }
            // BelowBar applies pad to a surrounding Box, so the wrapped AppNavScreenContent never
            // sees the padding itself.
            5 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { BelowBar(pad, AppNavScreenContent(nav, 4)) }
            6 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 0)() }
            7 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 1)() }
            8 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 2)() }
            9 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 3)() }
            10 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 4)() }
            11 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 5)() }
            12 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 6)() }
            13 -> RoleGuard(nav, pad, role.value, setOf("ADMIN")) { ScreenContentLambda2(pad, 7)() }
            14 -> RoleGuard(nav, pad, role.value, setOf("CLIENT")) { BelowBar(pad, AppNavScreenContent(nav, 5)) }
            15 -> RoleGuard(nav, pad, role.value, setOf("CLIENT")) { ScreenContentLambda2(pad, 8)() }
            16 -> RoleGuard(nav, pad, role.value, setOf("CLIENT")) { ScreenContentLambda2(pad, 9)() }
            17 -> RoleGuard(nav, pad, role.value, setOf("DELIVERY")) { BelowBar(pad, AppNavScreenContent(nav, 6)) }
            18 -> RoleGuard(nav, pad, role.value, setOf("DELIVERY")) { ScreenContentLambda2(pad, 10)() }
            19 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { BelowBar(pad, AppNavScreenContent(nav, 7)) }
            20 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { ScreenContentLambda2(pad, 11)() }
            21 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { AppNavContentLambda(nav, pad, 1)() }
            22 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { ScreenContentLambda2(pad, 12)() }
            23 -> RoleGuard(nav, pad, role.value, setOf("SUPERVISOR")) { ScreenContentLambda2(pad, 13)() }
            // From here a branch allows more than one role; index 27 lists all four roles used in
            // this file.
            24 -> RoleGuard(nav, pad, role.value, setOf("ADMIN", "SUPERVISOR")) {
                AppNavContentLambda(nav, pad, 2)()
            }
            25 -> RoleGuard(nav, pad, role.value, setOf("CLIENT", "ADMIN", "SUPERVISOR")) {
                AppNavContentLambda(nav, pad, 3)()
            }
            26 -> RoleGuard(nav, pad, role.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY")) {
                // StaffScreenContent takes pad before nav, the reverse of AppNavContentLambda's
                // argument order.
                StaffScreenContent(pad, nav)()
            }
            27 -> RoleGuard(nav, pad, role.value, setOf("ADMIN", "SUPERVISOR", "DELIVERY", "CLIENT")) {
                BelowBar(pad, AppNavScreenContent(nav, 8))
            }
            // Any other index, including negative values or numbers above 28, falls to the else
            // branch and shows DELIVERY content 14. A new screen therefore needs its own branch,
            // or its index silently opens that content.
            28 -> RoleGuard(nav, pad, role.value, setOf("CLIENT")) { BelowBar(pad, AppNavScreenContent(nav, 9)) }
            else -> RoleGuard(nav, pad, role.value, setOf("DELIVERY")) { ScreenContentLambda2(pad, 14)() }
        }
    }
}

/** The screens that take no padding are kept below the shell's top bar. */
@Composable
private fun BelowBar(pad: PaddingValues, screen: Function2<Composer, Int, *>) = Box(Modifier.padding(pad)) { screen() }
