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
    // Checked before any data source is created, so non-admins never start a query or listener.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(Modifier.padding(values).padding(16.dp), verticalArrangement = Arrangement.Top) {
            Text("Solo admin puede ver metricas globales.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val context = LocalContext.current
    if (AppConfig.isPrivateProvider) {
        AdminMetricsPrivate(values = values, context = context)
    } else {
        AdminMetricsFirebase(values = values)
    }
}

@Composable
fun AdminMetricsPrivate(values: PaddingValues, context: Context) {
    // Kept across recompositions so the repository is not rebuilt on each state change.
    val repository = remember { PrivateAdminMetricsRepository(context) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    var totalUsers by remember { mutableStateOf(0) }
    var pendingUsers by remember { mutableStateOf(0) }
    var verifiedUsers by remember { mutableStateOf(0) }
    var rejectedUsers by remember { mutableStateOf(0) }
    var totalShipments by remember { mutableStateOf(0) }
    var paymentsConfirmed by remember { mutableStateOf(0) }
    var shipmentsConfirmed by remember { mutableStateOf(0) }
    var revenueUyu by remember { mutableStateOf(0.0) }
    var revenueUsd by remember { mutableStateOf(0.0) }

    // Keyed on Unit, so this runs once while the screen stays in composition and does not refresh
    // afterwards.
    LaunchedEffect(Unit) {
        // Calls run in sequence. If one throws, the counts already assigned keep their values, the
        // rest stay 0, and only the error text is added.
        runCatching {
            totalUsers = repository.countUsers()
            pendingUsers = repository.countUsersByStatus(UserStatus.PENDING)
            verifiedUsers = repository.countUsersByStatus(UserStatus.VERIFIED)
            rejectedUsers = repository.countUsersByStatus(UserStatus.REJECTED)
            totalShipments = repository.countActiveShipments()
            paymentsConfirmed = repository.countPaymentsConfirmed()
            shipmentsConfirmed = repository.countShipmentsByStatus(ShipmentStatus.CONFIRMED)
            val revenues = repository.revenueConfirmedByCurrency()
            // A currency missing from the map shows as 0.0 instead of hiding its row.
            revenueUyu = revenues["UYU"] ?: 0.0
            revenueUsd = revenues["USD"] ?: 0.0
        }.onFailure {
            error = it.message ?: "No se pudieron cargar las metricas"
        }
        // Runs whether or not loading failed, so the spinner never stays up after an error.
        loading = false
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
            // Leaves the column early, so no cards show until loading is done.
            return@Column
        }
        // Shown above the cards, which still render with whatever counts were loaded before the
        // failure.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        Card(Modifier.fillMaxWidth()) {
            ShipmentListItemContent("Usuarios", totalUsers, pendingUsers, verifiedUsers, rejectedUsers)
        }
        Card(Modifier.fillMaxWidth()) {
            ActiveShipmentStatuses("Envios", totalShipments, shipmentsConfirmed, paymentsConfirmed)
        }
        Card(Modifier.fillMaxWidth()) {
            RevenueCardContent(revenueUyu, revenueUsd)
        }
    }
}

@Composable
fun AdminMetricsFirebase(values: PaddingValues) {
    val metrics = remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
    val db = remember { FirebaseFirestore.getInstance() }
    val totalShipments = remember { mutableStateOf(0) }
    val confirmedShipments = remember { mutableStateOf(0) }
    val paymentConfirmed = remember { mutableStateOf(0) }

    DisposableEffect(Unit) {
        // The listener ignores its error. A null snapshot or missing document becomes an empty
        // map, which shows every count as 0.
        val listener = db.collection(Collections.METRICS).document("global")
            .addSnapshotListener { snap, _ ->
                val data = snap?.data ?: emptyMap()
                metrics.value = data
                // Firestore may return Long or Double. Casting to Number accepts both, and toInt
                // truncates, so 12.9 shows as 12.
                totalShipments.value = (data["totalShipments"] as? Number)?.toInt() ?: 0
                confirmedShipments.value = (data["confirmedShipments"] as? Number)?.toInt() ?: 0
                paymentConfirmed.value = (data["paymentConfirmed"] as? Number)?.toInt() ?: 0
            }
        // Removing the listener when the screen leaves composition stops updates from reaching
        // discarded state.
        onDispose { listener.remove() }
    }

    Column(Modifier.padding(values).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Metricas", style = MaterialTheme.typography.titleLarge)
        // User counts are shown raw from the map, so any stored type prints through toString.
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
        Text(value?.toString() ?: "0")
    }
}
