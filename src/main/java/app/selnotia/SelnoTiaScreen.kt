/*
 * Shows the current profile's lot history. It loads the shipments visible to the profile's role,
 * groups them by lot, fetches each lot, and renders one card per lot, newest first. Loading runs
 * in a LaunchedEffect keyed on role and id. The results and any error message sit in remembered
 * state that the Column below reads on each recomposition.
 */
package app.selnotia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.coroutines.cancellation.CancellationException

import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.repository.RepositoryProvider

@Composable
fun SelnoTiaScreen(innerPadding: PaddingValues) {
    val session = AppSession.currentProfile()
    // Both repositories are remembered so recomposition does not build new instances.
    val shipmentsRepo = remember { RepositoryProvider.shipments() }
    val lotRepository = remember { LotRepository() }
    var items by remember { mutableStateOf<List<SelnoTiaItem>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }

    // A change of role or id cancels the running load and starts a new one.
    LaunchedEffect(session.role, session.id) {
        // Only the error is cleared; the previous items stay visible until a new list replaces
        // them.
        error = null
        runCatching {
            val shipments = shipmentsRepo.listForRole(session.role, session.id)
            // Blank lot ids are dropped and duplicates removed, so each lot is fetched once:
            // shipments with lots A, A, blank, B give A, B.
            val lotIds = shipments.mapNotNull { it.lotId.ifBlank { null } }.distinct()
            // The list is assigned only after every getLot succeeds, so a failure partway keeps
            // the old items.
            items = lotIds.map { lotId ->
                val lot = lotRepository.getLot(lotId)
                // In the A, A, blank, B example, lot A gets a count of 2 and B gets 1.
                val count = shipments.count { it.lotId == lotId }
                SelnoTiaItem(lotId, lot.status, lot.origin, lot.destination, count, lot.createdAtMillis)
            }.sortedByDescending { it.createdAt }
        }.onFailure {
            // Cancellation is rethrown so a restarted or abandoned load is not shown as an error.
            if (it is CancellationException) throw it
            // Falls back to a fixed Spanish message when the exception has no message.
            error = it.message ?: "No se pudo cargar historial de lotes."
        }
    }

    Column(
        modifier = Modifier
            .padding(innerPadding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Historial de lotes", style = MaterialTheme.typography.titleLarge)
        // The error appears above whatever items are already loaded.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        items.forEach { item ->
            Card {
                Column(Modifier.padding(14.dp)) {
                    Text("Lote: ${item.lotId}", style = MaterialTheme.typography.titleMedium)
                    Text("Estado: ${item.status}")
                    Text("Ruta: ${item.origin} -> ${item.destination}")
                    Text("Paquetes: ${item.shipmentsCount}")
                }
            }
        }
    }
}
