/*
 * Shows admins per-lot metrics, taken either from the private server client or from a live
 * Firestore collection, depending on app configuration. The entry composable checks the session
 * role and then hands off to one of two composables. Each of these keeps its own state and draws
 * one card per lot. The private path loads once, from a coroutine started on first composition,
 * and writes into three remembered state holders. The Firebase path listens to snapshot updates
 * while it stays in composition and removes the listener when disposed.
 */
@file:JvmName("AdminLotMetricsScreenKt")

package app.ui.admin

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerApiClient

@Composable
fun AdminLotMetricsScreen(paddingValues: PaddingValues) {
    // The role must equal the exact string "ADMIN". Any other value, including null or a different
    // case, shows only the error text and returns before any data source is created.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text(text = "Solo admin puede ver metricas por lote.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val context = LocalContext.current
    // Choose the data source according to the configured backend
    if (AppConfig.isPrivateProvider) {
        AdminLotMetricsPrivate(paddingValues, context)
    } else {
        AdminLotMetricsFirebase(paddingValues)
    }
}

@Composable
fun AdminLotMetricsPrivate(
    paddingValues: PaddingValues,
    context: Context
) {
    // Remembered so that recompositions reuse one client built from the context passed in.
    val client = remember { PrivateServerApiClient(context) }
    // The holders are kept as MutableState objects, with separate delegated reads, so they can be
    // passed to LoadLotsCoroutine. Loading starts true, so the spinner shows before the first
    // result arrives.
    val lotsState = remember { mutableStateOf<List<LotMetricItem>>(emptyList()) }
    val lots by lotsState
    val loadingState = remember { mutableStateOf(true) }
    val loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState

    LaunchedEffect(Unit) {
        // With a Unit key the effect runs once per entry into composition. The call is invoked
        // with the effect's CoroutineScope, which is cancelled when the screen leaves composition.
        LoadLotsCoroutine(loadingState, client, lotsState, errorState)(this)
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(text = "Metricas por lote", style = MaterialTheme.typography.titleLarge)
        // While loading, only the title and spinner are drawn. The return skips the error and the
        // list.
        if (loading) {
            CircularProgressIndicator()
            return@Column
        }
        // The error sits above the list check, so it can appear together with the empty-state
        // message or with cards.
        error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }

        if (lots.isEmpty()) {
            Text(text = "Sin lotes registrados aun.")
            return@Column
        }

        lots.forEach { lot ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(text = "${lot.name} | ${lot.lotId}", fontWeight = FontWeight.Bold)
                    Text(text = "Estado: ${lot.status}")
                    Text(text = "Envios: ${lot.shipmentsCount}")
                    Text(text = "Deliveries: ${lot.deliveriesCount}")
                    // Both revenue values are printed as their raw toString output, with no number
                    // formatting.
                    Text(text = "Ingresos: ${lot.revenueUYU} UYU / ${lot.revenueUSD} USD")
                }
            }
        }
    }
}

@Composable
fun AdminLotMetricsFirebase(paddingValues: PaddingValues) {
    val firestore = remember { FirebaseFirestore.getInstance() }
    var lotMetrics by remember { mutableStateOf<List<Map<*, *>>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }

    DisposableEffect(Unit) {
        // The listener covers the whole inventory_lots collection, and each snapshot replaces the
        // full list.
        val registration = firestore.collection("inventory_lots")
            .addSnapshotListener { snapshot, exception ->
                if (exception != null) {
                    // On an error the previous list is left as it is and only the message is set.
                    error = exception.message
                    return@addSnapshotListener
                }
                // A document with null data becomes an empty map, so its card shows only
                // fallbacks. Rows sort by soldQtyKg, highest first, and missing or non-numeric
                // values count as 0.0. For example, 12.5, missing and 3 order as 12.5, 3, missing.
                lotMetrics = snapshot?.documents
                    ?.map { it.data ?: emptyMap<String, Any?>() }
                    ?.sortedByDescending { (it["soldQtyKg"] as? Number)?.toDouble() ?: 0.0 }
                    ?: emptyList()
            }
        // Removing the registration stops snapshot callbacks once the composable is disposed.
        onDispose { registration.remove() }
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(text = "Metricas por lote", style = MaterialTheme.typography.titleLarge)
        error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }

        // There is no loading flag on this path, so the empty message also shows until the first
        // snapshot arrives.
        if (lotMetrics.isEmpty()) {
            Text(text = "Sin metricas por lote.")
            return@Column
        }

        lotMetrics.forEach { row ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Missing fields fall back to "Producto", "-" or 0. Present values print as
                    // stored, whatever their type.
                    Text(text = "${row["displayName"] ?: "Producto"} | ${row["lotCode"] ?: "-"}", fontWeight = FontWeight.Bold)
                    Text(text = "Compras: ${row["purchasedQtyKg"] ?: 0}")
                    Text(text = "Entradas: ${row["inboundQtyKg"] ?: 0}")
                    Text(text = "Salidas: ${row["outboundQtyKg"] ?: 0}")
                    Text(text = "ROP: ${row["reorderPointKg"] ?: 0}")
                    Text(text = "Ventas: ${row["soldQtyKg"] ?: 0}")
                    Text(text = "Merma: ${row["wasteQtyKg"] ?: 0}")
                }
            }
        }
    }
}
