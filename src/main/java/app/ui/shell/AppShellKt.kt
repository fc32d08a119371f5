/*
 * Renders the outer frame of each screen: a top bar and a side drawer whose entries depend on the
 * signed-in role. AppShell reads the shared AppSession profile, status and preview settings, and
 * sends unverified or document-less accounts to a bare screen with only a profile button.
 * Otherwise it builds one list of DrawerItem per role, trims it by feature flags, and shows the
 * list for the effective role inside a ModalNavigationDrawer. Drawer clicks close the drawer and
 * navigate through the given NavController, and the caller's content is drawn inside the Scaffold
 * with its padding. AdminUserStatsOnce separately fetches user counts one time and shows them, and
 * a second AppShell overload adapts a Function3 body that takes a Composer and flags.
 */
@file:JvmName("AppShellKt")

package app.ui.shell

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.FakeFeatureFlags
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserStatus
import kotlinx.coroutines.launch
import ui.auth.LogoutCoroutine

/**
 * Route strings are passed straight to nav.navigate, so each one must match a destination in the
 * caller's navigation graph.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppShell(
    title: String,
    nav: NavController,
    role: String,
    content: @Composable (PaddingValues) -> Unit,
) {
    val appSession = AppSession
    val currentProfile = appSession.currentProfile()
    val isPreviewMode = appSession.previewMode.value
    // In preview mode a non-null previewRole replaces the role argument. For example, previewMode
    // true, previewRole "DELIVERY" and role "CLIENT" give "DELIVERY", while a null previewRole
    // falls back to role.
    val effectiveRole = if (isPreviewMode) appSession.previewRole.value ?: role else role

    // Non-admin accounts must have all three identity documents uploaded.
    val needsDocs =
        currentProfile.role != "ADMIN" &&
            (
                currentProfile.docSelfieUrl.isNullOrBlank() ||
                    currentProfile.docFrontUrl.isNullOrBlank() ||
                    currentProfile.docBackUrl.isNullOrBlank()
            )
    // A blank profile id turns the gate below off, so such a profile gets the full drawer. The
    // gate also skips preview mode, and the document check uses the profile's stored role rather
    // than effectiveRole. For example, a VERIFIED profile with role CLIENT and a blank docBackUrl
    // lands on the restricted screen, while the same profile with role ADMIN does not.
    val isIdBlank = currentProfile.id.isBlank()

    // Each flag that is false turns its drawer entry into null below, and listOfNotNull drops that
    // null.
    val mapEnabled = FakeFeatureFlags.isEnabled("map_enabled")
    val qrEnabled = FakeFeatureFlags.isEnabled("qr_enabled")
    val otpEnabled = FakeFeatureFlags.isEnabled("otp_enabled")

    // Accounts that are not verified yet get a restricted screen without the drawer.
    if (!isPreviewMode && !isIdBlank && (appSession.currentUserStatus.value != UserStatus.VERIFIED || needsDocs)) {
        // The restricted screen has no drawer and no menu icon, and the caller's content lambda is
        // never called; its one button opens the "profile" route.
        Scaffold(
            topBar = { TopAppBar(title = { Text(title) }) },
            content = { padding ->
                Column(modifier = Modifier.padding(padding).padding(16.dp)) {
                    Button(onClick = { nav.navigate("profile") }) { Text("Perfil") }
                }
            },
        )
        // Returning here means no drawer state, coroutine scope or auth repository is remembered
        // for restricted accounts.
        return
    }

    // All four role lists are built on every composition, though only the one picked by
    // effectiveRole is shown. The admin list has 22 entries with map_enabled and 21 without.
    val adminItems =
        listOfNotNull(
            DrawerItem("Panel Admin", "admin_dashboard", AppShellLambdas.appShellLambda1),
            DrawerItem("Envíos", "admin_shipments", AppShellLambdas.appShellLocalShippingLambda),
            DrawerItem("Historial lotes", "lot_history", AppShellLambdas.appShellLambda3),
            DrawerItem("Precios", "admin_pricing", AppShellLambdas.appShellLambda4),
            DrawerItem("Usuarios", "admin_users", AppShellLambdas.appShellLambda5),
            DrawerItem("Administradores", "admin_admins", AppShellLambdas.appShellLambda6),
            DrawerItem("Supervisores", "admin_supervisors", AppShellLambdas.appShellPersonLambda7),
            DrawerItem("Deliveries", "admin_deliveries", AppShellLambdas.appShellLambda8),
            DrawerItem("Clientes", "admin_clients", AppShellLambdas.appShellPersonLambda9),
            DrawerItem("Tickets", "tickets_pending", AppShellLambdas.appShellLambda10),
            DrawerItem("Seguridad", "security_log", AppShellLambdas.appShellLambda11),
            DrawerItem("Custodia", "custodia", AppShellLambdas.appShellLambda12),
            DrawerItem("Disputas", "disputes", AppShellLambdas.appShellLambda13),
            if (mapEnabled) {
                // The null placeholder keeps the literal's order, so when the flag is off the
                // entries after the map simply move up one place.
                DrawerItem("Mapa OSM", "map", AppShellLambdas.appShellLambda14)
            } else {
                null
            },
            DrawerItem("Notificaciones", "notifications", AppShellLambdas.appShellNotificationsLambda),
            DrawerItem("Chat", "chat", AppShellLambdas.appShellChatLambda),
            DrawerItem("Métricas", "admin_metrics", AppShellLambdas.appShellReceiptLambda17),
            DrawerItem("Insights IA", "admin_insights", AppShellLambdas.appShellReceiptLambda18),
            DrawerItem("Métricas por lote", "admin_lot_metrics", AppShellLambdas.appShellReceiptLambda19),
            DrawerItem("Llamadas", "admin_call_events", AppShellLambdas.appShellReceiptLambda20),
            DrawerItem("Perfil", "profile", AppShellLambdas.appShellPersonLambda21),
            DrawerItem("Ajustes", "settings", AppShellLambdas.appShellLambda22),
        ).toMutableList()

    // The supervisor list has 13 entries with map_enabled and 12 without.
    val supervisorItems =
        listOfNotNull(
            DrawerItem("Clientes por envío", "supervisor_shipments", AppShellLambdas.appShellLambda23),
            DrawerItem("Lote", "supervisor_lot", AppShellLambdas.appShellLambda24),
            DrawerItem("Métricas", "supervisor_metrics", AppShellLambdas.appShellLambda25),
            DrawerItem("Usuarios", "supervisor_users", AppShellLambdas.appShellLambda26),
            DrawerItem("Pagos confirmados", "supervisor_payments", AppShellLambdas.appShellLambda27),
            DrawerItem("Tickets", "tickets_pending", AppShellLambdas.appShellLambda28),
            DrawerItem("Custodia", "custodia", AppShellLambdas.appShellLambda29),
            DrawerItem("Disputas", "disputes", AppShellLambdas.appShellLambda30),
            if (mapEnabled) {
                DrawerItem("Mapa OSM", "map", AppShellLambdas.appShellLambda31)
            } else {
                null
            },
            DrawerItem("Notificaciones", "notifications", AppShellLambdas.appShellLambda32),
            DrawerItem("Chat", "chat", AppShellLambdas.appShellLambda33),
            DrawerItem("Perfil", "profile", AppShellLambdas.appShellLambda34),
            DrawerItem("Ajustes", "settings", AppShellLambdas.appShellLambda35),
        ).toMutableList()

    // Delivery entries are de-duplicated by route.
    val deliveryItems =
        listOfNotNull(
            DrawerItem("Envíos Asignados", "delivery_shipments", AppShellLambdas.appShellLambda36),
            DrawerItem("Historial Entregas", "delivery_history", AppShellLambdas.appShellLambda37),
            if (qrEnabled) {
                // With qr, otp and map all enabled the delivery list has 12 entries, and with all
                // three off it has 9. The trailing distinctBy keeps the first entry for each route
                // and yields a read-only List.
                DrawerItem("Escanear QR", "qr_scan", AppShellLambdas.appShellLambda38)
            } else {
                null
            },
            if (otpEnabled) {
                DrawerItem("Validar OTP", "otp_input", AppShellLambdas.appShellLambda39)
            } else {
                null
            },
            DrawerItem("Cobro presencial", "cash_collect", AppShellLambdas.appShellLambda40),
            DrawerItem("Custodia", "custodia", AppShellLambdas.appShellLambda41),
            if (mapEnabled) {
                DrawerItem("Mapa OSM", "map", AppShellLambdas.appShellLambda42)
            } else {
                null
            },
            DrawerItem("Disputas", "disputes", AppShellLambdas.appShellLambda43),
            DrawerItem("Notificaciones", "notifications", AppShellLambdas.appShellLambda44),
            DrawerItem("Chat", "chat", AppShellLambdas.appShellLambda45),
            DrawerItem("Perfil", "profile", AppShellLambdas.appShellLambda46),
            DrawerItem("Ajustes", "settings", AppShellLambdas.appShellLambda47),
        ).toMutableList().distinctBy { it.route }

    // The client list has 8 entries with map_enabled and 7 without, and it has no notifications
    // entry.
    val clientItems =
        listOfNotNull(
            DrawerItem("Mis Envíos", "client_shipments", AppShellLambdas.appShellLambda48),
            DrawerItem("Recepción de pedidos", "client_reception", AppShellLambdas.appShellLambda49),
            DrawerItem("LOTES abiertos", "client_open_lots", AppShellLambdas.appShellLambda50),
            DrawerItem("Crear Disputa", "dispute_create", AppShellLambdas.appShellLambda51),
            if (mapEnabled) {
                DrawerItem("Mapa OSM", "map", AppShellLambdas.appShellLambda52)
            } else {
                null
            },
            DrawerItem("Chat", "chat", AppShellLambdas.appShellLambda53),
            DrawerItem("Perfil", "profile", AppShellLambdas.appShellLambda54),
            DrawerItem("Ajustes", "settings", AppShellLambdas.appShellLambda55),
        ).toMutableList()

    // The match is exact and case-sensitive, so "CLIENT", "admin" or any other string gets the
    // client list.
    val items =
        when (effectiveRole) {
            "ADMIN" -> adminItems
            "SUPERVISOR" -> supervisorItems
            "DELIVERY" -> deliveryItems
            else -> clientItems
        }

    // The drawer starts closed, and its open or closed state is kept across recompositions.
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    // open() and close() on the drawer state are suspend calls, so clicks launch them in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // With no keys, the repository is created once while AppShell stays in composition and is not
    // rebuilt when the context changes.
    val authRepository = remember { RepositoryProvider.auth(context) }

    // The drawer shows a role header, then the role's entries, then the password and log-out
    // entries that every role gets.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // The header shows the raw role string, such as "SUPERVISOR", or the preview role
                // when one is active.
                Text(
                    text = effectiveRole,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(16.dp),
                )
                // selected is always false, so no entry is highlighted. Navigation starts at once,
                // without waiting for the launched close animation to finish.
                items.forEach { item ->
                    NavigationDrawerItem(
                        label = { Text(item.label) },
                        selected = false,
                        onClick = {
                            scope.launch { drawerState.close() }
                            nav.navigate(item.route)
                        },
                        icon = item.icon,
                    )
                }
                // Every role's own account: the password form (route change_password) and the
                // log-out (LogoutCoroutine: server session ended, back to role select).
                NavigationDrawerItem(
                    label = { Text("Cambiar contrasena") },
                    selected = false,
                    onClick = {
                        scope.launch { drawerState.close() }
                        nav.navigate("change_password")
                    },
                )
                // Two coroutines are launched, one closing the drawer and one invoking
                // LogoutCoroutine with its own CoroutineScope, so they run side by side rather
                // than one after the other.
                NavigationDrawerItem(
                    label = { Text("Cerrar sesion") },
                    selected = false,
                    onClick = {
                        scope.launch { drawerState.close() }
                        scope.launch { LogoutCoroutine(authRepository, nav)(this) }
                    },
                )
            }
        },
        content = {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(title) },
                        navigationIcon = {
                            IconButton(onClick = { scope.launch { drawerState.open() } }) {
                                // A null contentDescription leaves the menu button without a
                                // spoken label.
                                Icon(Icons.Filled.Menu, contentDescription = null)
                            }
                        },
                    )
                },
            ) { padding -> content(padding) }
        },
    )
}

/**
 * Fetches the user counts from the users repository once per entry into composition and shows a
 * loading line, an error line or four counts.
 */
@Composable
fun AdminUserStatsOnce() {
    val context = LocalContext.current
    val repo = remember { RepositoryProvider.users(context) }
    // The counts start at zero but are not shown until loading turns false.
    var counts by remember { mutableStateOf(AdminCounts(0, 0, 0, 0)) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    // The Unit key never changes, so the fetch does not rerun on recomposition, only when this
    // composable leaves and re-enters composition.
    LaunchedEffect(Unit) {
        runCatching { repo.getUserCounts() }
            .onSuccess {
                counts = it
                loading = false
            }
            .onFailure {
                // Any exception from getUserCounts ends loading and shows its message, or "Error"
                // when the message is null.
                error = it.message ?: "Error"
                loading = false
            }
    }

    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("Usuarios", style = MaterialTheme.typography.titleSmall)
        if (loading) {
            Text("Cargando...")
        } else if (error != null) {
            // error is a delegated property, so Kotlin cannot smart-cast it to non-null after the
            // check and the elvis fallback is needed.
            Text(error ?: "Error", color = MaterialTheme.colorScheme.error)
        } else {
            // The values come from the fields total, pending, verified and rejected of the
            // AdminCounts returned by the repository.
            Text("Registrados: ${counts.total}")
            Text("Pendientes: ${counts.pending}")
            Text("Aprobados: ${counts.verified}")
            Text("Rechazados: ${counts.rejected}")
        }
    }
}

/** [AppShell] with a decompiled Java content body (padding, Composer, changed flags). */
@JvmName("AppShellJava")
@Composable
fun AppShell(title: String, nav: NavController, role: String, content: Function3<PaddingValues, Composer, Int, *>) =
    AppShell(title, nav, role) { pad -> content(pad, currentComposer, 0) }
