/*
 * Shows the admin metrics screen, visible only to the admin role, and takes its figures from one
 * of two backends chosen by a config flag. The private backend fills a set of state holders once
 * through a loader and shows a spinner until loading ends. The Firebase backend listens to one
 * Firestore document, so its figures update live while the screen is shown. Both backends lay out
 * their figures through LabeledStat, which renders each labelled number as a MetricRow.
 */
@file:JvmName("AdminMetricsComposables")

package app.ui.admin

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.unit.dp
import app.config.AppConfig
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.PrivateAdminMetricsRepository

@Composable
fun AdminMetricsScreen(values: PaddingValues) {
    // Only the exact string "ADMIN" passes this check. Any other role sees the message and returns
    // before a repository or a listener is created.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(Modifier.padding(values).padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text("Solo admin puede ver metricas globales.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val context = LocalContext.current
    // The flag decides which backend composable runs. Each backend keeps its own remembered state,
    // so neither shares data with the other.
    if (AppConfig.isPrivateProvider) {
        AdminMetricsPrivate(values = values, context = context)
    } else {
        AdminMetricsFirebase(values = values)
    }
}

@Composable
fun AdminMetricsPrivate(values: PaddingValues, context: Context) {
    // remember keeps one repository across recompositions, built with the context from the first
    // composition.
    val repository = remember { PrivateAdminMetricsRepository(context) }
    // The MutableState objects themselves are handed to the loader so it can write into them. The
    // delegated reads below are what make the UI recompose when those writes land.
    val loadingState = remember { mutableStateOf(true) }
    val loading by loadingState
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState

    // The counts start at 0 and the revenues at 0.0. Until the loader writes real values, these
    // placeholders stay hidden behind the spinner.
    val totalUsers = remember { mutableStateOf(0) }
    val pendingUsers = remember { mutableStateOf(0) }
    val verifiedUsers = remember { mutableStateOf(0) }
    val rejectedUsers = remember { mutableStateOf(0) }
    val totalShipments = remember { mutableStateOf(0) }
    val paymentsConfirmed = remember { mutableStateOf(0) }
    val lotsOpen = remember { mutableStateOf(0) }
    val revenueUyu = remember { mutableStateOf(0.0) }
    val revenueUsd = remember { mutableStateOf(0.0) }

    // Keyed on Unit, so this runs once while the screen stays in composition and does not refresh
    // afterwards. The loader clears the spinner whether or not loading failed.
    LaunchedEffect(Unit) {
        // The states are passed by position, so their order here must match the loader's parameter
        // order. Note that rejectedUsers and lotsOpen come after context, not in the order they
        // are declared above.
        AdminMetricsLoader(loadingState, repository, totalUsers, pendingUsers, verifiedUsers, totalShipments, paymentsConfirmed, revenueUyu, revenueUsd, errorState, context, rejectedUsers, lotsOpen)
    }

    Column(
        Modifier
            .padding(values)
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Metricas", style = MaterialTheme.typography.titleLarge)
        if (loading) {
            CircularProgressIndicator()
            // The return leaves only the Column's content lambda. The title stays visible while
            // the error text and the cards are skipped.
            return@Column
        }
        // An error does not hide the cards. They still render below it with whatever counts the
        // state holds.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Card(Modifier.fillMaxWidth()) {
            LabeledStat("Usuarios", listOf("Total" to totalUsers.value, "Pendientes" to pendingUsers.value, "Verificados" to verifiedUsers.value, "Rechazados" to rejectedUsers.value))
        }
        Card(Modifier.fillMaxWidth()) {
            LabeledStat("Envios", listOf("Total" to totalShipments.value, "Lotes abiertos" to lotsOpen.value, "Pagos confirmados" to paymentsConfirmed.value))
        }
        Card(Modifier.fillMaxWidth()) {
            RevenueCardContent(revenueUyu, revenueUsd)
        }
    }
}

@Composable
fun AdminMetricsFirebase(values: PaddingValues) {
    // The raw document map is kept for the user counts, which are read from it directly. The
    // shipment counts are converted into separate Int states.
    val metrics = remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
    val db = remember { FirebaseFirestore.getInstance() }
    val totalShipments = remember { mutableStateOf(0) }
    val confirmedShipments = remember { mutableStateOf(0) }
    val paymentConfirmed = remember { mutableStateOf(0) }
    val loadError = remember { mutableStateOf<String?>(null) }

    DisposableEffect(Unit) {
        // On error the listener keeps the previous counts and shows a message. A missing
        // document becomes an empty map, which shows every count as 0.
        val listener = db.collection("admin_metrics").document("global")
            .addSnapshotListener { snap, e ->
                if (e != null) {
                    // If the exception has no message, a fixed fallback text is shown instead.
                    loadError.value = e.message ?: "No se pudieron cargar las metricas."
                    return@addSnapshotListener
                }
                // Each successful snapshot clears any earlier error message.
                loadError.value = null
                val data = snap?.data ?: emptyMap()
                metrics.value = data
                // Casting with as? Number accepts both whole and decimal Firestore values, and
                // toInt truncates them, so 12.7 becomes 12. A missing or non-numeric field becomes
                // 0.
                totalShipments.value = (data["totalShipments"] as? Number)?.toInt() ?: 0
                confirmedShipments.value = (data["confirmedShipments"] as? Number)?.toInt() ?: 0
                paymentConfirmed.value = (data["paymentConfirmed"] as? Number)?.toInt() ?: 0
            }
        // Removing the listener on dispose stops snapshot callbacks once the screen leaves
        // composition.
        onDispose { listener.remove() }
    }

    Column(Modifier.padding(values).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Metricas", style = MaterialTheme.typography.titleLarge)
        loadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The user counts are shown through the value's own toString, not converted to Int. A
        // stored 5.0 therefore shows as "5.0", while the shipment card would show 5.
        MetricRow("Usuarios totales", metrics.value["totalUsers"] ?: 0)
        MetricRow("Pendientes", metrics.value["pendingUsers"] ?: 0)
        MetricRow("Verificados", metrics.value["verifiedUsers"] ?: 0)
        MetricRow("Rechazados", metrics.value["rejectedUsers"] ?: 0)
        Card(Modifier.fillMaxWidth()) {
            LabeledStat(
                label = "Encomiendas",
                values =
                    listOf(
                        "Total" to totalShipments.value,
                        "Confirmadas" to confirmedShipments.value,
                        "Metodo pago" to paymentConfirmed.value
                    )
            )
        }
    }
}

@Composable
fun MetricRow(label: String, value: Any?) {
    Row(Modifier.fillMaxWidth().padding(12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label)
        // A null value renders as "0", matching how missing counts are shown elsewhere on the
        // screen.
        Text(value?.toString() ?: "0")
    }
}

/** A card's title over its figures, one labelled number per row. */
@Composable
fun LabeledStat(label: String, values: List<Pair<String, Int>>) {
    Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, style = MaterialTheme.typography.titleMedium)
        // Each pair becomes a MetricRow. The row's own 12dp padding sits inside this column's 12dp
        // padding, so the figures are indented further than the title.
        values.forEach { (name, value) -> MetricRow(name, value) }
    }
}
