/*
 * Shows a searchable list of open lots loaded from the repository and lets a user with a profile
 * pick one to enter. A counter, reloadKey, drives loading. Each change relaunches the first
 * effect, which sets busy, clears the error and replaces lots on success. The typed query and each
 * lot's fields go through normalizeSearchText and are compared by substring. The filtered result
 * feeds both the count and the list. Tapping a lot only records its id. A second effect keyed on
 * that id passes it and the state holders to joinLot, which can then update this screen's state.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.lots.FirebaseFunctionsRepository.OpenLot

@Composable
fun ClientOpenLotsScreen(paddingValues: PaddingValues) {
    // remember keeps one repository across recompositions; without it, every recomposition would
    // build a new one.
    val repository = remember { FirebaseFunctionsRepository() }
    // Read again on every recomposition and not remembered; while it is null, every "Entrar a este
    // LOTE" button is disabled.
    val profile = AppSession.currentProfile()
    var query by remember { mutableStateOf("") }
    var lots by remember { mutableStateOf(emptyList<OpenLot>()) }
    var busy by remember { mutableStateOf(false) }
    // Each of these is kept both as a State holder and as a delegated var, so the holder itself
    // can be handed to joinLot and written there.
    val selectedLotState = remember { mutableStateOf<String?>(null) }
    var selectedLot by selectedLotState
    val messageState = remember { mutableStateOf<String?>(null) }
    var message by messageState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // The value is never shown; it only serves as the effect key, so any increment cancels a
    // running load and starts a new one.
    val reloadKeyState = remember { mutableStateOf(0) }
    var reloadKey by reloadKeyState

    // With key 0 this runs once on first composition, then again after each Refrescar tap.
    LaunchedEffect(reloadKey) {
        busy = true
        error = null
        // On failure the previous lots stay in place and only the error text changes, using the
        // fallback when the exception has no message.
        runCatching { repository.listOpenLotsForJoin() }
            .onSuccess { lots = it }
            .onFailure { error = it.message ?: "No se pudo listar LOTES abiertos" }
        // Reset after either outcome so the refresh button is enabled again.
        busy = false
    }

    // Accented letters become separators, e.g. "Juan-Pérez" turns into "JUAN P REZ".
    val normalizedQuery = normalizeSearchText(query)
    // Recomputed only when the loaded list or the normalized query changes, not on unrelated
    // recompositions.
    val filtered = remember(lots, normalizedQuery) {
        if (normalizedQuery.isBlank()) {
            lots
        } else {
            // Fields are joined with spaces before normalizing, so a match can span two adjacent
            // fields: "LIMA CUSCO" matches a lot whose origin is Lima and whose destination is
            // Cusco.
            lots.filter { lot ->
                normalizeSearchText(
                    listOf(
                        lot.lotId,
                        lot.supervisorName,
                        lot.supervisorAlias,
                        lot.origin,
                        lot.destination
                    ).joinToString(" ")
                ).contains(normalizedQuery)
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text("LOTES abiertos", style = MaterialTheme.typography.titleLarge)
        Text(
            "Busca por nombre o apodo del supervisor y entra al lote sin QR.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.secondary
        )
        Text(
            "Primer delivery: sigue por enlace/codigo QR. Si ya esta tomado, supervisor puede revocar.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.secondary
        )

        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text("Buscar supervisor o nombre de LOTE") },
            modifier = Modifier.fillMaxWidth()
        )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Disabled while loading, so repeated taps cannot pile up reloads.
            Button(onClick = { reloadKey++ }, enabled = !busy) {
                Text(if (busy) "Cargando..." else "Refrescar")
            }
            // Counts the filtered list, not every loaded lot.
            Text("Lotes: ${filtered.size}", modifier = Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodyMedium)
        }

        // This screen only clears message; a non-null value can come only through messageState
        // inside joinLot.
        message?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }

        // The same text appears during the first load and when the filter excludes every lot.
        if (filtered.isEmpty()) {
            Text("No hay lotes abiertos para el filtro actual.")
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // lotId must be unique within the list, because LazyColumn rejects duplicate keys.
                items(filtered, key = { it.lotId }) { lot ->
                    Card(modifier = Modifier.fillMaxWidth()) {
                        androidx.compose.foundation.layout.Column(
                            modifier = Modifier.padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Text("${lot.supervisorName} (${lot.supervisorAlias})", style = MaterialTheme.typography.titleMedium)
                            Text("Origen: ${lot.origin}")
                            Text("Destino: ${lot.destination}")
                            Text("LoteId: ${lot.lotId}", style = MaterialTheme.typography.bodySmall)
                            Button(
                                onClick = {
                                    message = null
                                    error = null
                                    selectedLot = lot.lotId
                                },
                                enabled = profile != null,
                                modifier = Modifier.fillMaxWidth()
                            ) {
                                Text("Entrar a este LOTE")
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed on the selected id, so choosing a different lot cancels a join still running for the
    // previous one; a null selection does nothing.
    LaunchedEffect(selectedLot) {
        val lotId = selectedLot ?: return@LaunchedEffect
        error = null
        // Joins the lot, or shows the refusal the server gave; a success reloads the open lots.
        // Clearing the selection lets the same lot be chosen again.
        joinLot(lotId, repository, messageState, reloadKeyState, errorState, selectedLotState)
    }
}

// Uppercases, turns anything but A-Z, 0-9 and spaces into spaces and collapses whitespace.
fun normalizeSearchText(value: String): String {
    // For example, "ab-12  x" becomes "AB 12 X".
    return value
        .uppercase()
        .replace(Regex("[^A-Z0-9 ]"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
}
