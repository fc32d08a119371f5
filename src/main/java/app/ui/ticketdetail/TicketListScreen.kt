/*
 * Lists pending tickets as clickable cards in a lazy column, with a refresh button, an error line
 * and an empty notice above it. Loading, error and ticket-list states are remembered here and
 * passed to PendingTicketsLoader. A LaunchedEffect runs that loader again each time the reload
 * counter changes. Clicking a card navigates to ticket_detail/ followed by the ticket's id.
 */
package app.ui.ticketdetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.TicketDoc

/**
 * The tickets waiting for staff review, loaded by PendingTicketsLoader; a ticket opens its detail.
 */
@Composable
fun TicketListScreen(navController: NavHostController, padding: PaddingValues) {
    // Obtained once and kept across recompositions.
    val repository = remember { RepositoryProvider.tickets() }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val tickets = remember { mutableStateOf<List<Pair<String, TicketDoc>>>(emptyList()) }
    // A counter rather than a flag: only its change matters, because each new value restarts the
    // loading effect.
    val reload = remember { mutableStateOf(0) }

    // Runs with key 0 on first composition and again after each click. A new key cancels a load
    // still in progress before the next one starts.
    LaunchedEffect(reload.value) {
        PendingTicketsLoader(loading, error, tickets, repository).run()
    }

    Column(
        modifier = Modifier.padding(padding).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text("Tickets pendientes", style = MaterialTheme.typography.titleLarge)
        // Disabled while loading is true, so a click cannot restart a load in progress.
        Button(onClick = { reload.value++ }, enabled = !loading.value) {
            Text(if (loading.value) "Cargando..." else "Refrescar")
        }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Skipped while loading, so the list being empty during a load is not reported as no
        // tickets. An error with no tickets shows both lines.
        if (!loading.value && tickets.value.isEmpty()) {
            Text("No hay tickets pendientes.")
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The pair's first element, the id, is the item key. Ids must be unique within the
            // list, as LazyColumn rejects duplicate keys.
            items(tickets.value, key = { it.first }) { (id, ticket) ->
                Card(modifier = Modifier.fillMaxWidth().clickable { navController.navigate("ticket_detail/$id") }) {
                    Column(Modifier.padding(12.dp)) {
                        Text("Ticket $id", style = MaterialTheme.typography.titleMedium)
                        // For example, amount 150, currency ARS and status PENDING render as 150
                        // ARS · PENDING.
                        Text("${ticket.amount} ${ticket.currency} · ${ticket.status}")
                        Text("Usuario: ${ticket.uid}", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
