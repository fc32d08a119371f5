/*
 * Shows a supervisor's lot as a list of clients, each with their shipment codes and destinations,
 * plus pending and paid shipment totals. Non-supervisors get only an error message. For
 * supervisors, the screen creates state holders and hands them to LoadClientsForShipments inside a
 * LaunchedEffect, which fills the lot id, shipments, client names and warning. Every recomposition
 * then regroups the current shipments by client and redraws from those states.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.logging.ErrorEventStore
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.repository.RepositoryProvider

@Composable
fun SupervisorShipments(nav: NavController) {
    val role by AppSession.currentRole
    // The early return happens before any remember or LaunchedEffect, so non-supervisors trigger
    // no repository creation or loading.
    if (role != "SUPERVISOR") {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            Text("Solo supervisor puede ver clientes por envio.", color = MaterialTheme.colorScheme.error)
        }
        return
    }
    val profile = AppSession.currentProfile()
    val context = LocalContext.current
    // remember keeps one instance of each repository across recompositions instead of building new
    // ones on every redraw.
    val lotRepository = remember { LotRepository() }
    val shipmentsRepository = remember { RepositoryProvider.shipments(context) }
    val usersRepository = remember { RepositoryProvider.users(context) }
    // These holders are shared with the loader: it writes them, and the delegated reads below make
    // the screen recompose when they change.
    val lotIdState = remember { mutableStateOf<String?>(null) }
    val lotId by lotIdState
    val shipmentsState = remember { mutableStateOf<List<LotClientShipment>>(emptyList()) }
    val shipments by shipmentsState
    val namesState = remember { mutableStateOf<Map<String, String?>>(emptyMap()) }
    val namesByUid by namesState
    val loadWarningState = remember { mutableStateOf<String?>(null) }
    val loadWarning by loadWarningState

    // Keyed on profile.id, so the polling load restarts when the signed-in supervisor changes.
    LaunchedEffect(profile.id) {
        LoadClientsForShipments(lotRepository, profile, lotIdState, shipmentsState, shipmentsRepository, namesState, loadWarningState, usersRepository).run(this)
    }

    // Shipments with a blank clientUid are dropped before grouping. For client "u1" with statuses
    // PAID, IN_TRANSIT and DELIVERED, pendingCount is 1, paidCount 1 and totalCount 3. The name
    // falls back to the uid when no name is known.
    val rows = shipments
        .filter { it.clientUid.isNotBlank() }
        .groupBy { it.clientUid }
        .map { (uid, items) ->
            ClientByShipmentSummary(
                clientUid = uid,
                pendingCount = items.count { it.status !in setOf("PAID", "DELIVERED", "CANCELLED") },
                paidCount = items.count { it.status == "PAID" },
                totalCount = items.size,
                name = namesByUid[uid] ?: uid,
                shipmentCodes = items.joinToString(", ") { it.code },
                destinations = items
                    .map { it.destination }
                    .filter { it.isNotBlank() }
                    .distinct()
                    .joinToString(", "),
            )
        }
        .sortedWith(
            compareByDescending<ClientByShipmentSummary> { it.pendingCount }
                .thenBy { it.name.lowercase() },
        )
    // Unlike the rows, these totals include shipments with a blank clientUid. DELIVERED and
    // CANCELLED shipments count as neither pending nor paid.
    val pending = shipments.count { it.status !in setOf("PAID", "DELIVERED", "CANCELLED") }
    val paid = shipments.count { it.status == "PAID" }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Clientes por envio", style = MaterialTheme.typography.titleLarge)

        lotId?.let { Text("Lote: $it") }

        // The totals appear only once a non-blank lot is known, which avoids showing zeros before
        // the loader reports a lot.
        if (!lotId.isNullOrBlank()) {
            Text("Pendientes de pago: $pending")
            Text("Pagados: $paid")
        }

        // Shown alongside the rows rather than replacing them, so a partial load can still display
        // data.
        loadWarning?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        if (lotId.isNullOrBlank()) {
            Text("No hay lote abierto para este supervisor.")
        } else {
            if (rows.isEmpty()) {
                Text("No hay clientes registrados en este lote.")
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(rows) { row ->
                        Text("Usuario: ${row.name}")
                        Text("Envios: ${row.shipmentCodes}")
                        // This placeholder appears when none of the client's shipments has a
                        // non-blank destination.
                        Text("Destinos: ${row.destinations.ifBlank { "No registrado" }}")
                    }
                }
            }
        }
    }
}
