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
    // Only the exact role string "SUPERVISOR" passes. Returning here means no repository, state or
    // load effect is created for other roles.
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
    val lotRepository = remember { LotRepository() }
    val shipmentsRepository = remember { RepositoryProvider.shipments(context) }
    val usersRepository = remember { RepositoryProvider.users(context) }
    var lotId by remember { mutableStateOf<String?>(null) }
    var shipments by remember { mutableStateOf<List<LotClientShipment>>(emptyList()) }
    var namesByUid by remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var loadWarning by remember { mutableStateOf<String?>(null) }

    // Keyed on profile.id, so the load runs again when the signed-in supervisor changes.
    LaunchedEffect(profile.id) {
        runCatching {
            val existingLot = lotRepository.getLotForSupervisor(profile.id, profile.lotId)
            // With no lot, every piece of state is reset so nothing from an earlier load stays on
            // screen.
            if (existingLot == null) {
                lotId = null
                shipments = emptyList()
                namesByUid = emptyMap()
                loadWarning = null
                return@runCatching
            }
            lotId = existingLot.id
            // A paging repository returns the first 100 clients. Any other repository loads the
            // whole lot as one page with hasMore false, so the truncation warning never shows for
            // it.
            val pendingRepository = shipmentsRepository as? PendingPaymentShipmentsRepository
            val page = pendingRepository?.getClientsForLotPage(existingLot.id, limit = 100L)
                ?: shipmentsRepository.getClientsForLot(existingLot.id).let { all ->
                    app.domain.PageResult(items = all, nextCursor = null, hasMore = false)
                }
            shipments = page.items
            // Names are fetched for at most 100 distinct non-blank uids. A client without a
            // fetched name is shown by uid.
            val uidsForNames = shipments.map { it.clientUid }.filter { it.isNotBlank() }.distinct().take(100)
            namesByUid = if (uidsForNames.isEmpty()) emptyMap() else usersRepository.listUsersByUidBatched(uidsForNames)
            // An empty lot takes precedence over the truncation message.
            loadWarning = when {
                shipments.isEmpty() -> "No hay clientes registrados en este lote."
                page.hasMore -> "Mostrando solo los primeros 100 registros. Contacta soporte para revisión avanzada."
                else -> null
            }
        }.onFailure { error ->
            val loadError = error as? PendingPaymentsLoadException
            loadWarning = loadError?.uiMessage ?: "No se pudieron cargar los envíos."
            ErrorEventStore.publish(
                message = "Fallo carga envíos supervisor: ${error.message ?: "desconocido"}",
                origin = "supervisor_shipments_load",
                actorUid = profile.id,
                actorRole = profile.role,
            )
            ErrorEventStore.inc("supervisor_shipments_load_errors")
        }
    }

    // One row per non-blank clientUid, with the most pending payments first and ties ordered by
    // name ignoring case. For example, statuses PENDING, PAID and DELIVERED give pending 1, paid 1
    // and records 3.
    val rows = shipments
        .filter { it.clientUid.isNotBlank() }
        .groupBy { it.clientUid }
        .map { (uid, items) ->
            ClientByShipmentSummary(
                uid = uid,
                pendingPayments = items.count { it.status !in setOf("PAID", "DELIVERED", "CANCELLED") },
                paidPayments = items.count { it.status == "PAID" },
                records = items.size,
                userName = namesByUid[uid] ?: uid,
                shipments = items.joinToString(", ") { it.code },
                destinations = items
                    .map { it.destination }
                    .filter { it.isNotBlank() }
                    .distinct()
                    .joinToString(", "),
            )
        }
        .sortedWith(
            compareByDescending<ClientByShipmentSummary> { it.pendingPayments }
                .thenBy { it.userName.lowercase() },
        )
    // Any status outside PAID, DELIVERED and CANCELLED counts as pending, including unknown ones.
    // These totals include blank-uid shipments, so they can exceed the sum of the rows.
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

        // Totals appear only once a lot id is set.
        if (!lotId.isNullOrBlank()) {
            Text("Pendientes de pago: $pending")
            Text("Pagados: $paid")
        }

        loadWarning?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        if (lotId.isNullOrBlank()) {
            Text("No hay lote abierto para este supervisor.")
        } else {
            if (rows.isEmpty()) {
                Text("No hay clientes registrados en este lote.")
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(rows) { row ->
                        Text("Usuario: ${row.userName}")
                        Text("Envios: ${row.shipments}")
                        Text("Destinos: ${row.destinations.ifBlank { "No registrado" }}")
                    }
                }
            }
        }
    }
}
