package app.ui.admin

import androidx.navigation.NavController

/**
 * kind selects a fixed route. Several kinds share a route: 0 and 5, 1 and 19, 21 and 22, and 24,
 * 25 and 27.
 */
class NavigateAction(private val navController: NavController, private val kind: Int) : () -> Unit {
    override fun invoke(): Unit {
        return when (kind) {
            // Kinds without their own branch, such as negative numbers or anything above 28, fall
            // through to "shipment_create".
            0 -> { navController.navigate("admin_shipments") }
            1 -> { navController.navigate("admin_users") }
            2 -> { navController.navigate("admin_supervisors") }
            3 -> { navController.navigate("admin_deliveries") }
            4 -> { navController.navigate("admin_clients") }
            5 -> { navController.navigate("admin_shipments") }
            6 -> { navController.navigate("tickets_pending") }
            7 -> { navController.navigate("disputes") }
            8 -> { navController.navigate("security_log") }
            9 -> { navController.navigate("admin_metrics") }
            10 -> { navController.navigate("admin_lot_metrics") }
            11 -> { navController.navigate("admin_insights") }
            12 -> { navController.navigate("admin_call_events") }
            13 -> { navController.navigate("admin_pricing") }
            // The path segment is the role name that AdminRolePreviewScreen receives as role.
            14 -> { navController.navigate("admin_view/SUPERVISOR") }
            15 -> { navController.navigate("admin_view/DELIVERY") }
            16 -> { navController.navigate("admin_view/CLIENT") }
            17 -> { navController.navigate("map") }
            18 -> { navController.navigate("chat") }
            19 -> { navController.navigate("admin_users") }
            20 -> { navController.navigate("admin_user_audit") }
            21 -> { navController.navigate("admin_dashboard") }
            22 -> { navController.navigate("admin_dashboard") }
            23 -> { navController.navigate("shipment_create") }
            24 -> { navController.navigate("role_select") }
            25 -> { navController.navigate("role_select") }
            26 -> { navController.navigate("profile_upload") }
            27 -> { navController.navigate("role_select") }
            28 -> { navController.navigate("payment_qr_scan") }
            else -> { navController.navigate("shipment_create") }
        }
    }
}
