/*
 * Renders the admin summary screen in Jetpack Compose. AdminDashboard checks the session role
 * first, then builds the user, shipment and optional private-metrics repositories and hands them
 * to AdminDashboardLoader. That loader writes results into the stats and error states that the
 * stat cards read. Below the cards come navigation buttons and three RoleUsersSection cards. Each
 * section owns its repository, search text and UserListLoader, so its list loads apart from the
 * summary and from the other sections.
 */
package app.ui.admin

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.config.AppConfig
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.PrivateAdminMetricsRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile

@Composable
fun AdminDashboard(
    navController: NavController,
    paddingValues: PaddingValues
) {
    val context = LocalContext.current
    // Starts with an all-zero summary instead of null, so the cards show 0 before the first load;
    // the fallback on the next line gives the same zeros if the loader ever stores null.
    val statsState = remember { mutableStateOf<AdminSummary?>(AdminSummary(0,0,0,0,0,0.0,0.0,0)) }
    val stats = statsState.value ?: AdminSummary(0,0,0,0,0,0.0,0.0,0)
    val errorState = remember { mutableStateOf<String?>(null) }
    val error = errorState.value
    // The comparison with "ADMIN" is an exact, case-sensitive string match; any other value,
    // including null, takes the blocked branch.
    val role = AppSession.currentRole.value

    // The early return comes before any repository is built or effect launched, so a non-admin
    // session never triggers a load.
    if (role != "ADMIN") {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text("Solo admin puede ver este panel.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    // remember has no key, so these repositories are built once per entry into composition and are
    // not rebuilt if the context changes.
    val usersRepo = remember { RepositoryProvider.users(context) }
    val shipmentsRepo = remember { RepositoryProvider.shipments(context) }
    // Only created when the private provider is configured; otherwise the loader receives null.
    val privateMetricsRepository = remember {
        if (AppConfig.isPrivateProvider) PrivateAdminMetricsRepository(context = context) else null
    }

    // Keyed on Unit, so the polling load starts once each time this screen enters composition,
    // not on every recomposition. A success clears any earlier error; on failure the previous
    // stats stay visible, which are the placeholder zeros if no load has succeeded.
    LaunchedEffect(Unit) {
        AdminDashboardLoader(errorState, usersRepo, shipmentsRepo, privateMetricsRepository, statsState).load(this)
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Resumen Ejecutivo", fontWeight = FontWeight.Bold)
        if (error != null) Text(error, color = MaterialTheme.colorScheme.error)

        // This card shows only a heading; the numbers it refers to arrive through the same stats
        // state as the cards below.
        if (AppConfig.isPrivateProvider) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) {
                Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("Métricas privadas on-premise", fontWeight = FontWeight.Bold)
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Equal weights split the row evenly after spacing: two cards here take half each, and
            // the three-card rows below take a third each.
            StatCard("Usuarios", stats.usersTotal.toString(), Modifier.weight(1f))
            StatCard("Envíos", stats.shipmentsTotal.toString(), Modifier.weight(1f))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            StatCard("Pagos OK", stats.paymentsConfirmed.toString(), Modifier.weight(1f))
            // Values are shown with Double.toString and no currency formatting, so 1234.5 reads
            // "1234.5" and 10000000.0 reads "1.0E7".
            StatCard("Ingresos UYU", stats.revenueUYU.toString(), Modifier.weight(1f))
            StatCard("Ingresos USD", stats.revenueUSD.toString(), Modifier.weight(1f))
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            StatCard("Pendientes", stats.usersPending.toString(), Modifier.weight(1f))
            StatCard("Aprobados", stats.usersVerified.toString(), Modifier.weight(1f))
            StatCard("Rechazados", stats.usersRejected.toString(), Modifier.weight(1f))
        }

        Spacer(Modifier.height(8.dp))
        // Each button row gets its own scroll state, so narrow screens scroll the buttons sideways
        // instead of clipping them.
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Route strings must match destinations in the navigation graph; navigate throws
            // IllegalArgumentException when none matches.
            Button(onClick = { navController.navigate("admin_users") }) { Text("Gestionar Usuarios") }
            Button(onClick = { navController.navigate("admin_shipments") }) { Text("Gestionar Envíos") }
        }
        Row(
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Button(onClick = { navController.navigate("admin_supervisors") }) { Text("Supervisores") }
            Button(onClick = { navController.navigate("admin_deliveries") }) { Text("Deliveries") }
            Button(onClick = { navController.navigate("admin_clients") }) { Text("Clientes") }
        }

        Spacer(Modifier.height(12.dp))
        Text("Paneles por rol (solo lectura)", fontWeight = FontWeight.Bold)
        // Each section below runs its own loader in its own coroutine, alongside the summary load,
        // so the three lists fill in independently.
        RoleUsersSection(role = "SUPERVISOR", navController = navController, route = "admin_supervisors")
        RoleUsersSection(role = "DELIVERY", navController = navController, route = "admin_deliveries")
        RoleUsersSection(role = "CLIENT", navController = navController, route = "admin_clients")
    }
}

@Composable
fun RoleUsersSection(role: String, navController: NavController, route: String) {
    // Every section calls RepositoryProvider.users separately, so it does not share the
    // dashboard's usersRepo instance.
    val context = LocalContext.current
    val usersRepo = remember { RepositoryProvider.users(context) }
    // Starts empty, so before the load completes or after it fails the section shows no users.
    val users = remember { mutableStateOf<List<UserProfile>?>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    // The search text is held here rather than in the card content, so the typed filter survives
    // recomposition of the card.
    val search = remember { mutableStateOf("") }

    // Keyed on role, so the polling list restarts when the role changes. Typing in the search box
    // does not reload; the card filters the loaded list.
    LaunchedEffect(role) {
        UserListLoader(error, users, usersRepo, role).load(this)
    }

    Card(modifier = Modifier.fillMaxWidth()) {
        // orEmpty turns a null list into an empty one, so the card content always receives a list.
        RoleUsersCardContent(role, route, users.value.orEmpty(), navController, search, error)
    }
}

@Composable
fun StatCard(label: String, value: String, modifier: Modifier) {
    Card(modifier = modifier) {
        Column(Modifier.padding(12.dp)) {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(value, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        }
    }
}
