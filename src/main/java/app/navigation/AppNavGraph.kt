/*
 * Registers every screen of the app on a NavGraphBuilder and builds the lazy list body for
 * shipment lists. Each route string is bound to a content factory plus an integer index, and the
 * factory is invoked right away with the composable scope and the back-stack entry. Most factories
 * also get the shared navController and sessionState, and a few get the Android Context. Three
 * routes declare optional query arguments and deep links, so external URIs or intents can open
 * them. shipmentListContent reads shipmentsState on every pass, so a new list value changes which
 * rows are emitted.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.NavGraphBuilder
import app.nav.invoke
import app.nav.adminSectionDestination
import app.nav.osmMapDestination
import app.fcm.LambdaDispatcher
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.nav.AppNavDestinationLambda
import app.nav.ComposableRouteContent
import app.nav.LoadingOverlayContent
import app.nav.NavDestinationContent
import app.nav.NavRouteContent
import app.ui.supervisor.ShipmentListItem
import com.briteren.app.model.Shipment

/**
 * Define el grafo de navegación principal de la aplicación.
 *
 * Organiza todas las pantallas (Composables) por su propósito:
 * - Pantallas de autenticación y selección de rol
 * - Pantallas específicas de cada rol (Admin, Cliente, etc.)
 * - Gestión de envíos, seguridad (QR/OTP), pagos e informes
 *
 * Rutas clave:
 * - `bootstrap`, `login`, `role_select`: flujo de acceso
 * - `shipment_create`, `shipment_detail/{id}`: gestión de envíos
 * - `qr_scan`, `otp_generate`, `pickup_validate/{id}`: validación de entrega
 * - `admin_dashboard`, `admin_metrics`: paneles del administrador
 * - `client_shipments`, `delivery_shipments`: listados por rol
 * - `payment_qr_show`, `cash_collect`: flujo de pagos
 */
fun NavGraphBuilder.appNavGraph(
    navController: NavHostController,
    state: MutableState<Boolean>,
    sessionState: MutableState<String>,
    context: Context
) {
        // --- Rutas de autenticación y acceso ---
        composable("bootstrap") { LoadingOverlayContent(state)(this, it) }
        // The ComposableRouteContent routes (this one, role_select and the login group) receive
        // only the navController and never see sessionState, unlike the role and feature screens
        // below.
        composable("profile_upload") { ComposableRouteContent(3, navController)(this, it) }
        // Both query arguments are optional, so a plain navigate("role_select") still matches this
        // route, with lot and code arriving as null. Each deep link fills the same two arguments:
        // the first two take lot from the URI path and code from the query, and the third takes
        // both from the query.
        composable(
            route = "role_select?lot={lot}&code={code}",
            arguments = listOf(
                navArgument("lot") {
                    // nullable = true must stay alongside defaultValue = null, because Navigation
                    // rejects a null default on a non-nullable StringType when the graph is built.
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("code") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            ),
            deepLinks = listOf(
                navDeepLink { uriPattern = "app://role/{lot}?code={code}" },
                navDeepLink { uriPattern = "https://app.example/role/{lot}?code={code}" },

                navDeepLink { uriPattern = "https://app.example/role_select?lot={lot}&code={code}" },
            )
        ) { ComposableRouteContent(4, navController)(this, it) }

        // The login, change_password and pending_validation screens use indexes 0 to 2 of the same
        // factory, and profile_upload and role_select use 3 and 4.
        composable("login") { ComposableRouteContent(0, navController)(this, it) }
        composable("change_password") { ComposableRouteContent(1, navController)(this, it) }
        composable("pending_validation") { ComposableRouteContent(2, navController)(this, it) }

        // --- Paneles principales por rol ---
        composable("admin") { NavRouteContent(navController, sessionState, 0)(this, it) }
        // The four role panels share one factory, and only the index (0 to 3) decides which
        // content is built. Reusing an index on another route would render the same content there.
        composable("supervisor") { NavRouteContent(navController, sessionState, 1)(this, it) }
        composable("delivery") { NavRouteContent(navController, sessionState, 2)(this, it) }
        composable("client") { NavRouteContent(navController, sessionState, 3)(this, it) }

        // --- Submenús del administrador ---
        composable("admin_dashboard") { NavRouteContent(navController, sessionState, 4)(this, it) }
        // The admin submenus keep counting the NavRouteContent index upward from 4. The numbering
        // does not restart per section.
        composable("admin_shipments") { NavRouteContent(navController, sessionState, 5)(this, it) }
        composable("admin_metrics") { NavRouteContent(navController, sessionState, 6)(this, it) }
        composable("admin_insights") { NavRouteContent(navController, sessionState, 7)(this, it) }
        composable("admin_lot_metrics") { NavRouteContent(navController, sessionState, 8)(this, it) }
        composable("admin_call_events") { NavRouteContent(navController, sessionState, 9)(this, it) }
        composable("admin_pricing") { NavRouteContent(navController, sessionState, 10)(this, it) }
        composable("admin_users") { NavRouteContent(navController, sessionState, 11)(this, it) }
        // The admin section destinations are the only ones that also receive the Android Context.
        composable("admin_admins", content = adminSectionDestination(navController, sessionState, context, 0))
        // {role} has no navArgument entry, so it is a required path segment read as a String.
        // "admin_view" with no segment does not match this route.
        composable("admin_view/{role}"){ NavRouteContent(navController, sessionState, 12)(this, it) }
        // Two required String path segments. A target such as admin_role_preview/client/abc fills
        // role = "client" and uid = "abc".
        composable("admin_role_preview/{role}/{uid}"){ NavRouteContent(navController, sessionState, 13)(this, it) }
        composable("admin_user_audit"){ NavRouteContent(navController, sessionState, 14)(this, it) }
        composable("security_log"){ NavRouteContent(navController, sessionState, 15)(this, it) }
        // Like admin_admins, these pass the factory's result straight in as the content lambda
        // instead of wrapping it in a block. Each gets its own index from 0 to 3.
        composable("admin_supervisors", content = adminSectionDestination(navController, sessionState, context, 1))
        composable("admin_deliveries", content = adminSectionDestination(navController, sessionState, context, 2))
        composable("admin_clients", content = adminSectionDestination(navController, sessionState, context, 3))

        // This NavRouteContent index continues at 16 even though the adminSectionDestination
        // routes sit in between. Those routes use a separate index range.
        composable("admin_role_panel/{role}/{uid}"){ NavRouteContent(navController, sessionState, 16)(this, it) }

        // --- Cliente ---
        composable("client_shipments") { NavRouteContent(navController, sessionState, 17)(this, it) }
        // Client screens continue the NavRouteContent sequence at 17 to 19.
        composable("client_reception") { NavRouteContent(navController, sessionState, 18)(this, it) }
        composable("client_open_lots") { NavRouteContent(navController, sessionState, 19)(this, it) }

        // --- Delivery ---
        composable("delivery_shipments") { NavRouteContent(navController, sessionState, 20)(this, it) }
        // Delivery screens take NavRouteContent indexes 20 and 21.
        composable("delivery_history")   { NavRouteContent(navController, sessionState, 21)(this, it) }

        // --- Supervisor ---
        composable("supervisor_shipments") { NavRouteContent(navController, sessionState, 22)(this, it) }
        // Supervisor screens run from 22 to 28, and only supervisor_payment carries a path
        // argument ({id}).
        composable("supervisor_lot") { NavRouteContent(navController, sessionState, 23)(this, it) }
        composable("supervisor_payments") { NavRouteContent(navController, sessionState, 24)(this, it) }
        composable("supervisor_metrics") { NavRouteContent(navController, sessionState, 25)(this, it) }
        composable("supervisor_payment/{id}") { NavRouteContent(navController, sessionState, 26)(this, it) }
        composable("supervisor_users") { NavRouteContent(navController, sessionState, 27)(this, it) }
        composable("tickets_pending") { NavRouteContent(navController, sessionState, 28)(this, it) }
        // ticket_detail uses AppNavDestinationLambda with index 1. The only other route using that
        // factory is lot_history, with index 0.
        composable("ticket_detail/{id}") { AppNavDestinationLambda(navController, sessionState, 1)(this, it) }

        // --- Envíos ---
        composable("shipment_detail/{id}") { NavDestinationContent(navController, sessionState, 0)(this, it) }
        // The shipment and security routes use NavDestinationContent, whose indexes start again at
        // 0 and run through this route group to 29.
        composable("shipment_create") { NavDestinationContent(navController, sessionState, 1)(this, it) }
        // otp_generate/{id} and the argument-free otp_generate further down are separate routes.
        // Navigating to "otp_generate" with no segment reaches index 22, not this one.
        composable("otp_generate/{id}") { NavDestinationContent(navController, sessionState, 2)(this, it) }
        composable("otp_verify/{id}") { NavDestinationContent(navController, sessionState, 3)(this, it) }
        composable("qr/{id}") { NavDestinationContent(navController, sessionState, 4)(this, it) }
        composable("pickup_validate/{id}") { NavDestinationContent(navController, sessionState, 5)(this, it) }
        // --- Custodia ---
        composable("custody/{id}") { NavDestinationContent(navController, sessionState, 6)(this, it) }
        composable("custodia") { NavDestinationContent(navController, sessionState, 7)(this, it) }
        composable("custody_transfer/{id}") { NavDestinationContent(navController, sessionState, 8)(this, it) }

        // --- Disputas ---
        composable("disputes") { NavDestinationContent(navController, sessionState, 9)(this, it) }
        composable("dispute_create") { NavDestinationContent(navController, sessionState, 10)(this, it) }
        composable("dispute_detail/{id}") { NavDestinationContent(navController, sessionState, 11)(this, it) }

        // --- Pagos ---
        composable("cash_collect") { NavDestinationContent(navController, sessionState, 12)(this, it) }

        // payment_qr_create exists both with and without a shipmentId segment, each with its own
        // index (13 and 14). Which screen opens depends on whether the id is appended.
        composable("payment_qr_create")   { NavDestinationContent(navController, sessionState, 13)(this, it) }
        composable("payment_qr_create/{shipmentId}") { NavDestinationContent(navController, sessionState, 14)(this, it) }
        // Both paymentId and pin are required String path segments, so navigating here needs both
        // values in the route.
        composable("payment_qr_show/{paymentId}/{pin}") { NavDestinationContent(navController, sessionState, 15)(this, it) }
        composable("payment_qr_scan") { NavDestinationContent(navController, sessionState, 16)(this, it) }
        // cash_confirm takes optional sid and t query arguments. A plain "cash_confirm" still
        // resolves, with both arguments null.
        composable(
            route = "cash_confirm?sid={sid}&t={t}",
            arguments = listOf(
                navArgument("sid") {
                    // As in role_select, the null default is only accepted because the argument is
                    // marked nullable.
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("t") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                }
            ),
            deepLinks = listOf(
                navDeepLink { action = "action.VIEW_BY_ENTITY_UUID"; mimeType = "text/plain" },
                navDeepLink(LambdaDispatcher(29) as NavDeepLinkDslBuilder.() -> Unit)
            )
        ) { NavDestinationContent(navController, sessionState, 17)(this, it) }
        // payments/{id} (index 18) is a separate route from the payment_qr_* family above.
        composable("payments/{id}") { NavDestinationContent(navController, sessionState, 18)(this, it) }


        // --- Otros ---
        composable("receipt/{id}") { NavDestinationContent(navController, sessionState, 19)(this, it) }

        // === Resultado de pago con query opcional (?status=&ref=) y deep link ===
        composable(
            route = "mp_result?status={status}&ref={ref}",
            arguments = listOf(
                navArgument("status") { type = NavType.StringType; nullable = true; defaultValue = null },
                navArgument("ref")    { type = NavType.StringType; nullable = true; defaultValue = null }
            ),
            deepLinks = listOf(
                navDeepLink { uriPattern = "app://mp-result?status={status}&ref={ref}" }
            )
        ) { NavDestinationContent(navController, sessionState, 20)(this, it) }

        // qr_scan through delivery_confirm have no path arguments. Any data they need is not
        // passed through this route string.
        composable("qr_scan") { NavDestinationContent(navController, sessionState, 21)(this, it) }
        composable("otp_generate") { NavDestinationContent(navController, sessionState, 22)(this, it) }
        composable("otp_validate") { NavDestinationContent(navController, sessionState, 23)(this, it) }
        composable("otp_input") { NavDestinationContent(navController, sessionState, 24)(this, it) }
        composable("delivery_confirm") { NavDestinationContent(navController, sessionState, 25)(this, it) }

        // The remaining general screens finish the NavDestinationContent sequence at indexes 26 to
        // 29.
        composable("notifications") { NavDestinationContent(navController, sessionState, 26)(this, it) }
        composable("profile") { NavDestinationContent(navController, sessionState, 27)(this, it) }
        composable("settings") { NavDestinationContent(navController, sessionState, 28)(this, it) }
        composable("chat") { NavDestinationContent(navController, sessionState, 29)(this, it) }
        // Besides the admin section routes, map is the only other destination given the Context.
        // Like them, it passes the factory result directly as content.
        composable("map", content = osmMapDestination(navController, sessionState, context))
        // lot_history is registered last and uses AppNavDestinationLambda index 0.
        composable("lot_history") { AppNavDestinationLambda(navController, sessionState, 0)(this, it) }
}

/**
 * Contenido de la lista de envíos: un elemento vacío si no hay envíos,
 * o una fila por envío en caso contrario.
 */
internal fun shipmentListContent(
    shipmentsState: MutableState<List<Shipment>>,
    onOpen: (Shipment) -> Unit,
    onAction: (Shipment) -> Unit,
    role: String
): LazyListScope.() -> Unit = {
    if (shipmentsState.value.isEmpty()) {
        // When the list is empty, this single placeholder item is emitted, so the list shows
        // something instead of nothing.
        item { EmptyShipmentsItem() }
    } else {
        // This uses the count-based items overload. For three shipments it produces indexes 0, 1
        // and 2, and each row gets the whole current list plus its own index to pick its entry.
        items(shipmentsState.value.size) { index ->
            ShipmentListItem(2, shipmentsState.value, onOpen, onAction, role)(this, index)
        }
    }
}
