/*
 * Builds the delivery person's shipment screen in Compose. Loaders fill shared mutable states with
 * the active and history rows, the active lot name, an error text and client metadata keyed by
 * uid, and the composable filters, groups and renders those states on each recomposition. Search
 * text and province names go through the same normalization, which strips accents and uppercases.
 * That lets a typed query match stored fields and lets any spelling of a province find its rank.
 * openInMaps builds a geo: URI from a row and tries the Google Maps app before any other handler.
 */
@file:JvmName("DeliveryShipmentsKt")

package app.ui.delivery

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * The list position is the sort rank. Entries are already uppercase and unaccented, so they equal
 * what normalizeName returns for them.
 */
val provinces: List<String> = listOf("LA HABANA", "MAYABEQUE", "ARTEMISA", "MATANZAS", "VILLA CLARA", "CIENFUEGOS", "SANCTI SPIRITUS", "CIEGO DE AVILA", "CAMAGUEY", "LAS TUNAS", "HOLGUIN", "GRANMA", "SANTIAGO DE CUBA", "GUANTANAMO")

// Index of each province name in [provinces].
val provinceRanks = LinkedHashMap<String, Int>().apply {
    // Lookups use normalizeName output, so a name added here with accents or lowercase letters
    // would never be found.
    provinces.forEachIndexed { idx, prov -> put(prov, idx) }
}

/**
 * Every recomposition recomputes the filtered lists and province groups from the current states,
 * so typing in the search field reorganizes the list immediately.
 */
@Composable
fun DeliveryShipments(nav: NavController) {
    val context = LocalContext.current
    val session = AppSession
    val currentProfile = session.currentProfile()
    val currentUserProfile by session.currentUser
    val repo = remember { RepositoryProvider.shipments() }
    val userRepository = remember { RepositoryProvider.users(context) }

    val activeLotName = remember { mutableStateOf<String?>(null) }
    val activeRows = remember { mutableStateOf<List<ShipmentRow>>(emptyList()) }
    val historyRows = remember { mutableStateOf<List<ShipmentRow>>(emptyList()) }
    val clientNamesByUid = remember { mutableStateOf<Map<String, ClientMeta>>(emptyMap()) }
    val loadError = remember { mutableStateOf<String?>(null) }

    var historySearch by rememberSaveable { mutableStateOf("") }
    val profileId = currentProfile.id
    val assignedLotId = currentUserProfile.lotId

    // When the profile id or the assigned lot id changes, LaunchedEffect cancels the running
    // loader and starts a new one for the new profile or lot.
    LaunchedEffect(profileId, assignedLotId) {
        AssignedShipmentsLoader(repo, currentProfile, session.currentUser, activeRows, historyRows, activeLotName, loadError).loop()
    }
    // Keys are compared by equality, so client names reload only when either list's contents
    // change, not on every recomposition.
    LaunchedEffect(activeRows.value, historyRows.value) { UserNamesLoader(userRepository, activeRows, historyRows, clientNamesByUid).load() }
    // Only trimmed here, because matchesFilter normalizes the filter itself. The one search field
    // filters both the active and the history rows.
    val normalizedFilter = historySearch.trim()
    val filteredActive = activeRows.value.filter { shipment ->
        matchesFilter(shipment, clientNamesByUid.value[shipment.clientUid], normalizedFilter)
    }
    val filteredHistory = historyRows.value.filter { shipment ->
        matchesFilter(shipment, clientNamesByUid.value[shipment.clientUid], normalizedFilter)
    }
    // groupBy keeps first-seen order and puts rows with a null province under a null key, which
    // the list later labels as having no province.
    val activeByProvince = filteredActive.groupBy { it.destinationProvince }
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Envios asignados", style = MaterialTheme.typography.titleLarge)
        activeLotName.value?.let { Text("Lote activo: $it") }
        loadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Surface(modifier = Modifier.weight(1f), shape = MaterialTheme.shapes.medium, tonalElevation = 2.dp) {
                Text("Activos: ${filteredActive.size}", modifier = Modifier.padding(12.dp))
            }
            Surface(modifier = Modifier.weight(1f), shape = MaterialTheme.shapes.medium, tonalElevation = 2.dp) {
                Text("Historial: ${filteredHistory.size}", modifier = Modifier.padding(12.dp))
            }
        }
        OutlinedTextField(
            value = historySearch,
            onValueChange = { historySearch = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Buscar") }
        )
        // With a lot loaded, an empty result, including one caused by the search, gets the "no
        // active shipments yet" wording. Without a lot name it gets the no-lot wording.
        if (filteredActive.isEmpty()) {
            Text(
                text = if (!activeLotName.value.isNullOrBlank()) "Aun no hay envios activos para tu vista."
                else "No tienes lote activo o no hay envios cargados.",
                color = MaterialTheme.colorScheme.secondary
            )
        }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = deliveryListContent(activeByProvince, filteredHistory, clientNamesByUid, context, nav)
        )
    }
}

@Composable
fun ShipmentStatusBadge(status: String) {
    // For example " in_transit" becomes "IN TRANSIT", which selects the tertiary palette. Unknown
    // statuses fall back to surfaceVariant and still show their normalized text.
    val normalized = status.trim().uppercase().replace("_", " ")
    val colors = MaterialTheme.colorScheme
    val palette = when (normalized) {
        "CANCELLED" -> colors.errorContainer to colors.onErrorContainer
        "IN TRANSIT" -> colors.tertiaryContainer to colors.onTertiaryContainer
        "DELIVERED" -> colors.primaryContainer to colors.onPrimaryContainer
        "PAID" -> colors.secondaryContainer to colors.onSecondaryContainer
        else -> colors.surfaceVariant to colors.onSurfaceVariant
    }
    Surface(shape = MaterialTheme.shapes.small, color = palette.first, contentColor = palette.second) {
        Text(
            text = normalized,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

fun openInMaps(context: Context, row: ShipmentRow) {
    // Blank parts are dropped before joining, so "Calle 1", "", "MATANZAS" gives "Calle 1,
    // MATANZAS". If every part is blank, the destination is used, then the province.
    val addressText = listOf(
        row.receiverAddress,
        row.receiverAddressOptional,
        row.destinationProvince.orEmpty()
    ).filter { it.isNotBlank() }.joinToString(", ").ifBlank {
        row.destination.ifBlank { row.destinationProvince.orEmpty() }
    }
    val lat = row.destLat
    val lon = row.destLon
    // With coordinates, the map centres on them and labels the pin with the address. Without them,
    // geo:0,0 with a query makes the map app search the address text.
    val uri = if (lat != null && lon != null) {
        Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(addressText)})")
    } else {
        Uri.parse("geo:0,0?q=${Uri.encode(addressText)}")
    }
    val mapsIntent = Intent(Intent.ACTION_VIEW, uri).apply {
        // Pinning the package makes startActivity throw when that app is missing, and runCatching
        // turns the exception into the fallback below.
        setPackage("com.google.android.apps.maps")
        // The context may not be an Activity, and starting an activity from such a context
        // requires NEW_TASK.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Without Google Maps, let any app that handles geo: URIs open it.
    runCatching { context.startActivity(mapsIntent) }.onFailure {
        val fallback = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        // If no app handles the URI, the failure is dropped and nothing opens.
        runCatching { context.startActivity(fallback) }
    }
}

/**
 * "Holguín" normalizes to "HOLGUIN" and ranks 10. An unknown or blank name gets Int.MAX_VALUE, so
 * it sorts after every listed province.
 */
fun provinceRank(province: String): Int {
    val key = normalizeName(province)
    return provinceRanks[key] ?: Int.MAX_VALUE
}

fun normalizeName(name: String): String {
    val trimmed = name.trim()
    if (trimmed.isBlank()) return ""
    val normalized = Normalizer.normalize(trimmed, Normalizer.Form.NFD)
    // NFD splits an accented letter such as "í" into "i" plus a combining mark, and this pattern
    // deletes the marks.
    val withoutAccents = Pattern.compile("\\p{M}+").matcher(normalized).replaceAll("")
    // Locale.ROOT keeps uppercasing independent of the device language.
    return withoutAccents.uppercase(Locale.ROOT)
}

/**
 * A blank filter accepts every row. Otherwise the query "camagüey" becomes "CAMAGUEY" and matches
 * a row whose province is "Camagüey".
 */
fun matchesFilter(row: ShipmentRow, client: ClientMeta?, filter: String): Boolean {
    if (filter.isBlank()) return true
    val normalizedFilter = normalizeName(filter)
    val values = listOf(
        row.code,
        row.receiverName,
        row.receiverPhone,
        row.receiverAddress,
        row.receiverAddressOptional,
        row.destination,
        row.destinationProvince.orEmpty(),
        client?.name.orEmpty(),
        client?.phone.orEmpty()
    )
    // A match in any single field is enough. It is a substring test, so "555" finds a phone number
    // containing it anywhere.
    return values.any { normalizeName(it).contains(normalizedFilter) }
}

/**
 * The delivery person's list: the active shipments grouped by destination province in province
 * order, then the recent history, which shows a placeholder row when empty.
 */
internal fun deliveryListContent(
    grouped: Map<String?, List<ShipmentRow>>,
    history: List<ShipmentRow>,
    clientNames: MutableState<Map<String, ClientMeta>>,
    context: Context,
    navController: NavController,
): LazyListScope.() -> Unit = {
    item(key = "active-title") { Text("Envios activos", style = MaterialTheme.typography.titleMedium) }
    for ((key, shipments) in grouped.toList().sortedWith(ShipmentComparator(3))) {
        // Group keys are distinct map keys, so "p-…" keys stay unique. A null province gives the
        // key "p-null".
        item(key = "p-$key") { ShipmentCardItem(key ?: "SIN PROVINCIA", shipments, clientNames, context, navController) }
    }
    item(key = "history-title") { with(HistoryTitleLambda) { invoke() } }
    if (history.isEmpty()) {
        item(key = "history-empty") { Text("Sin envios en el historial.") }
    } else {
        // The list is copied once here, and both the key lambda and the item lambda index into
        // that copy.
        val rows = ArrayList(history)
        // LazyColumn requires unique keys, so each history id must appear only once in the list.
        items(rows.size, key = { "h-${rows[it].id}" }) { index -> with(ShipmentItemLambda(rows, clientNames, context)) { invoke(index) } }
    }
}
