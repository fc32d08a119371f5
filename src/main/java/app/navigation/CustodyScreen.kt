/*
 * Shows the custody history of one shipment. A LaunchedEffect keyed on the id runs the polling
 * loader, which writes into two remembered states. The Column reads those states on each
 * recomposition. Changing shipmentId cancels the old loop, starts a new one and supplies a fresh
 * empty event list.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.repository.ServerCustodyEventsRepository

@Composable
fun CustodyScreen(shipmentId: String, padding: PaddingValues = PaddingValues(0.dp)) {
    val context = LocalContext.current
    val repository = remember { ServerCustodyEventsRepository(context) }
    // Keyed on shipmentId so a new shipment starts with no rows instead of the previous
    // shipment's. The error state is not keyed and keeps its last message until the new loop's
    // first success clears it.
    val eventsState = remember(shipmentId) { mutableStateOf<List<CustodyRow>>(emptyList()) }
    val errorState = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(shipmentId) {
        loadCustodyEvents(shipmentId, repository, eventsState, errorState)
    }

    Column(
        modifier = androidx.compose.ui.Modifier
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text("Custodia", style = MaterialTheme.typography.titleLarge)
        // With a blank id only the title and this notice render; the loader also returns at once
        // in this case.
        if (shipmentId.isBlank()) {
            Text("No hay envio seleccionado.", color = MaterialTheme.colorScheme.error)
            return
        }
        errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // An empty list means either still loading or no events, so this text shows until a poll
        // returns rows, even beside an error message.
        if (eventsState.value.isEmpty()) {
            Text("Sin eventos registrados.")
            return
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(eventsState.value) { event ->
                Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(event.eventType, style = MaterialTheme.typography.bodyMedium)
                    Text("Actor: ${event.actorUid}", style = MaterialTheme.typography.bodySmall)
                    Text("Fecha: ${event.createdAt}", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
