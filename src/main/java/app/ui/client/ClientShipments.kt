/*
 * Shows a client's shipment screen: it loads the current profile's shipments, splits them into an
 * open view and a closed view, applies a search that ignores accents and case, and passes the
 * result to a lazy list. A LaunchedEffect hands the list, error and cost-cache state holders to
 * ShipmentsLoader, which writes into them. Each write recomposes the screen and re-runs the
 * filter. The search text and the view toggle use rememberSaveable, so they survive configuration
 * changes, while the list, the error and both caches are only remembered.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.displayName
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

val activeStatuses = setOf(
    ShipmentStatus.IN_TRANSIT,
    ShipmentStatus.OUT_FOR_DELIVERY,
    ShipmentStatus.ARRIVED,
    ShipmentStatus.COLLECTED
)

// Trims, strips diacritics and upper-cases so search ignores accents and case.
fun normalizeForSearch(value: String): String {
    val trimmed = value.trim()
    // Whitespace-only input becomes "", so the caller's isBlank check treats it as no search at
    // all.
    if (trimmed.isBlank()) return ""
    val normalized = Normalizer.normalize(trimmed, Normalizer.Form.NFD)
    // NFD splits an accented letter into its base letter plus combining marks, and \p{M}+ deletes
    // those marks. For example, "Envío" becomes "Envio" and then "ENVIO".
    val noDiacritics = Pattern.compile("\\p{M}+").matcher(normalized).replaceAll("")
    // Locale.ROOT keeps upper-casing the same whatever the device locale is.
    return noDiacritics.uppercase(Locale.ROOT)
}

@Composable
fun ClientShipments(controller: NavController) {
    val context = LocalContext.current
    val me = AppSession.currentProfile()
    // The MutableState objects are kept apart from their delegates because the loader receives the
    // holders themselves.
    val listState = remember { mutableStateOf(listOf<Shipment>()) }
    val list by listState
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState
    val shipmentsRepo = remember { RepositoryProvider.shipments() }
    val paymentsRepo = remember { PaymentsRepository() }
    var searchQuery by rememberSaveable { mutableStateOf("") }
    var showActive by rememberSaveable { mutableStateOf(false) }
    val costCache = remember { mutableStateMapOf<String, Boolean>() }
    val allowEditCache = remember { mutableStateMapOf<String, Boolean>() }

    // The effect is keyed on id and role, so a change to either cancels the running load and
    // starts a new one.
    LaunchedEffect(me.id, me.role) {
        ShipmentsLoader(errorState, shipmentsRepo, me, listState, costCache, paymentsRepo)(this)
    }

    // The query is normalized once per recomposition, and each candidate field is normalized per
    // shipment. For example, typing "envio" matches a code containing "ENVÍO".
    val normalizedQuery = normalizeForSearch(searchQuery)
    // Active view hides cancelled/delivered shipments; the other view shows only those.
    val filtered = list.filter { shipment ->
        val statusOk = if (!showActive) {
            shipment.status == ShipmentStatus.CANCELLED || shipment.status == ShipmentStatus.DELIVERED
        } else {
            shipment.status != ShipmentStatus.CANCELLED && shipment.status != ShipmentStatus.DELIVERED
        }
        if (!statusOk) return@filter false
        if (normalizedQuery.isBlank()) return@filter true
        listOf(
            shipment.code,
            shipment.origin,
            shipment.destination,
            shipment.status.displayName(),
        ).any { candidate -> normalizeForSearch(candidate).contains(normalizedQuery) }
    }

    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Mis envios", style = MaterialTheme.typography.titleLarge)
        // The create button appears only when the profile has a non-blank lotId.
        val hasLot = !me.lotId.isNullOrBlank()
        if (hasLot) {
            Button(
                onClick = { controller.navigate("shipment_create") },
                modifier = Modifier.fillMaxWidth(),
                content = { NewShipmentButtonContent() }
            )
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each toggle button is disabled while its own view is the current one.
            Button(
                onClick = { showActive = true },
                modifier = Modifier.weight(1f),
                enabled = !showActive,
                content = { Text("Activos") }
            )
            OutlinedButton(
                onClick = { showActive = false },
                modifier = Modifier.weight(1f),
                enabled = showActive,
                content = { Text("Cerrados") }
            )
        }
        OutlinedTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Buscar") }
        )
        when {
            // An error hides the list, even if shipments were loaded earlier.
            error != null -> {
                Text(error ?: "Error", color = MaterialTheme.colorScheme.error)
            }
            // This message covers both the case of no shipments and the case where no shipment
            // matches the status or query.
            filtered.isEmpty() -> {
                Text("No hay envios para esta vista.")
            }
            else -> {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both remembered caches are passed in, so their entries persist across
                    // recompositions of the list.
                    shipmentItems(
                        items = filtered,
                        costCache = costCache,
                        allowEditCache = allowEditCache,
                        navController = controller,
                        paymentsRepo = paymentsRepo,
                        context = context
                    )
                }
            }
        }
    }
}
