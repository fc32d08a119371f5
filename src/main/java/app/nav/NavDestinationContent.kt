/*
 * Renders one navigation destination chosen by a fixed integer index, wrapping every branch in
 * AppShell with a title, the nav controller and the current string held in the shared state. Route
 * arguments are read from the back-stack entry's arguments bundle on each composition, and most
 * id-based branches emit nothing when their argument is absent. Each branch builds its content
 * object from the controller, the state holder or the arguments, so a different index or argument
 * yields different content. Branch 20 also starts a one-time effect alongside its screen.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.shell.AppShell
import kotlinx.coroutines.CoroutineScope

/**
 * Content of a navigation destination: the screen picked by [index] is rendered inside
 * [AppShell] with its title, the nav controller and the current value of [state].
 * Destinations that need a route argument render nothing while that argument is missing.
 */
public class NavDestinationContent(
    val navController: NavHostController,
    val state: MutableState<String>,
    val index: Int,
) {
    /**
     * The index is fixed at construction, so the same branch is taken on every recomposition of
     * this instance; only the arguments and state.value can change between runs. Reading
     * state.value in composition subscribes this composable to the state, so a change recomposes
     * it and refreshes the value passed to AppShell.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Indexes 0 to 28 have explicit branches; any other value, including a negative one, falls
        // to the else branch and shows the "Chat" screen.
        when (index) {
            0 -> {
                // This is null when the entry has no arguments bundle or no "id" key; in that case
                // the branch composes nothing, leaving the destination blank.
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Detalle envio", navController, state.value, ScreenContent(navController, id, 0))
                }
            }

            // Branches without route arguments pass the state holder itself rather than its value,
            // so the content gets the same MutableState; the trailing integer selects which
            // variant that class produces.
            1 ->
                AppShell("Nuevo envio", navController, state.value, RoleGuardedScreen(navController, state, 25))

            2 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    // Branches 2 to 6, 8 and 11 share this shape: the same id goes to
                    // RoleGatedContent with a different selector, for example 3 here and 4 for
                    // "Validar OTP".
                    AppShell("OTP", navController, state.value, RoleGatedContent(navController, state, id, 3))
                }
            }

            3 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Validar OTP", navController, state.value, RoleGatedContent(navController, state, id, 4))
                }
            }

            4 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("QR", navController, state.value, RoleGatedContent(navController, state, id, 5))
                }
            }

            5 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell(
                        "Confirmar recoleccion",
                        navController,
                        state.value,
                        RoleGatedContent(navController, state, id, 6),
                    )
                }
            }

            6 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Custodia", navController, state.value, RoleGatedContent(navController, state, id, 7))
                }
            }

            // This shares its title with branch 6, but needs no id and uses RoleGuardedScreen
            // instead of RoleGatedContent.
            7 -> AppShell("Custodia", navController, state.value, RoleGuardedScreen(navController, state, 26))
            8 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Traspaso", navController, state.value, RoleGatedContent(navController, state, id, 8))
                }
            }

            9 -> AppShell("Disputas", navController, state.value, RoleGuardedScreen(navController, state, 27))
            10 -> AppShell("Nueva disputa", navController, state.value, RoleGuardedScreen(navController, state, 28))
            11 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell(
                        "Detalle disputa",
                        navController,
                        state.value,
                        RoleGatedContent(navController, state, id, 9),
                    )
                }
            }

            12 -> AppShell("Cobro presencial", navController, state.value, RoleGuardedScreen(navController, state, 29))
            13 -> {
                AppShell(
                    "Cobro QR",
                    navController,
                    state.value,
                    RoleGatedScreenLambda(navController, state, 0),
                )
            }
            14 -> {
                // A missing shipment id falls back to an empty string instead of skipping the screen.
                val shipmentId = backStackEntry.arguments?.getString("shipmentId") ?: ""
                // This shares the "Cobro QR" title with branch 13, which reads no argument and
                // uses RoleGatedScreenLambda with selector 0.
                AppShell("Cobro QR", navController, state.value, RoleGatedContent(navController, state, shipmentId, 10))
            }

            15 -> {
                // Both paymentId and pin must be present. The pin is only read once paymentId is
                // non-null, and if either is missing nothing is composed.
                val paymentId = backStackEntry.arguments?.getString("paymentId")
                if (paymentId != null) {
                    val pin = backStackEntry.arguments?.getString("pin")
                    if (pin != null) {
                        AppShell("Pago presencial", navController, state.value, PaymentStatusLambda(paymentId, 0, pin))
                    }
                }
            }
            16 -> AppShell("Escanear pago", navController, state.value, ComposableSingletonsAppNav.lambda1)
            17 -> {
                // Unlike branch 15, sid and the "t" token are passed on even when null, so
                // PaymentStatusLambda receives possibly-null values together with selector 1.
                val sid = backStackEntry.arguments?.getString("sid")
                val token = backStackEntry.arguments?.getString("t")
                AppShell("Confirmar pago", navController, state.value, PaymentStatusLambda(sid, 1, token))
            }

            18 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Pago", navController, state.value, ScreenContent(navController, id, 1))
                }
            }
            19 -> {
                val id = backStackEntry.arguments?.getString("id")
                if (id != null) {
                    AppShell("Recibo", navController, state.value, ScreenContent(navController, id, 2))
                }
            }

            20 -> {
                // A missing "status" argument becomes the literal "unknown", which is what
                // PaymentProcessingScreen then receives.
                val status = backStackEntry.arguments?.getString("status") ?: "unknown"
                val nav =
                    remember(navController) {
                        NavigateToClientShipmentsEffect(navController, null)
                    }
                @Suppress("UNCHECKED_CAST")
                LaunchedEffect(Unit, nav as suspend CoroutineScope.() -> Unit)
                AppShell(
                    "Resultado de pago",
                    navController,
                    state.value,
                    PaymentProcessingScreen(status),
                )
            }

            // Branches 21 to 25 reuse RoleGatedScreenLambda with selectors 1 to 5, each paired
            // with its own title.
            21 -> AppShell("Escanear QR", navController, state.value, RoleGatedScreenLambda(navController, state, 1))
            22 -> AppShell("Generar OTP", navController, state.value, RoleGatedScreenLambda(navController, state, 2))
            23 -> AppShell("Validar OTP", navController, state.value, RoleGatedScreenLambda(navController, state, 3))
            24 -> AppShell("Ingresar OTP", navController, state.value, RoleGatedScreenLambda(navController, state, 4))
            25 -> {
                AppShell(
                    "Confirmar entrega",
                    navController,
                    state.value,
                    RoleGatedScreenLambda(navController, state, 5),
                )
            }

            // Branches 16, 26 to 28 and the fallback use prebuilt content from
            // ComposableSingletonsAppNav, which receives neither the controller nor the state.
            26 -> AppShell("Notificaciones", navController, state.value, ComposableSingletonsAppNav.lambda5)
            27 -> AppShell("Perfil", navController, state.value, ComposableSingletonsAppNav.lambda6)
            28 -> AppShell("Ajustes", navController, state.value, ComposableSingletonsAppNav.lambda7)
            else -> AppShell("Chat", navController, state.value, ComposableSingletonsAppNav.lambda8)
        }
    }
}
