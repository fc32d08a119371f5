/*
 * Shows a supervisor four counters for their active lot: shipments, confirmed payments, and
 * confirmed revenue in UYU and in USD. The screen first checks the session role, then resolves a
 * staff id and fills shared Compose state from one of two sources picked by
 * AppConfig.isPrivateProvider. One is a one-shot repository load keyed on the staff id. The other
 * is Firestore snapshot listeners that first find the open lot and then, keyed on that lot id,
 * watch its shipments and payments. Both sources write into the same state holders, which the
 * layout reads to build the header, the error line and two rows of MetricKpiCard.
 */
package app.ui.supervisor

import androidx.compose.ui.platform.LocalContext
import app.config.AppConfig
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.SessionIdentityRepository
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import kotlin.math.roundToInt

/**
 * Supervisor metrics screen. Counts shipments and payments scoped to the
 * active lot.
 *
 * Layout (top → bottom):
 *   1. Title "Métricas" with the active lot and its status.
 *   2. Inline error if one of the snapshot listeners faltered.
 *   3. Row of two equal-weight KPI cards: shipped + confirmedPayments.
 *   4. Row of two equal-weight KPI cards: revenue UYU + revenue USD.
 */
@Composable
fun SupervisorMetricsScreen(values: PaddingValues) {
    // Any role other than the exact string "SUPERVISOR", including none, gets only the error text;
    // the early return means no state, effect or listener below is ever created for that caller.
    if (AppSession.currentRole.value != "SUPERVISOR") {
        Column(Modifier.padding(values).padding(16.dp).fillMaxSize()) {
            Text("Solo supervisor puede ver metricas operativas.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    val db = remember { FirebaseFirestore.getInstance() }
    // The session's user under the private provider, else the signed-in Firebase user. With none
    // this is the empty string, and the effects below still run with that key.
    val context = LocalContext.current
    val staffId = (if (AppConfig.isPrivateProvider) SessionIdentityRepository(context).currentUserId() else FirebaseAuth.getInstance().currentUser?.uid).orEmpty()

    // The lot id, lot status and error are kept as MutableState objects as well as delegated vars,
    // so the holders themselves can be passed to loadStaffLotCoroutine and LotCallback while this
    // function reads them through the vars.
    val lotIdState = remember { mutableStateOf<String?>(null) }
    var lotId by lotIdState
    val lotStatusState = remember { mutableStateOf<String?>(null) }
    var lotStatus by lotStatusState
    // Counters and totals start at zero and are never reset, so they keep their last values if the
    // lot later becomes blank.
    var shippedCount by remember { mutableStateOf(0) }
    var confirmedCount by remember { mutableStateOf(0) }
    var totalUyu by remember { mutableStateOf(0.0) }
    var totalUsd by remember { mutableStateOf(0.0) }
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState

    // Under the private provider: the supervisor's lot as the server names it, its shipments and
    // its confirmed payments, the totals computed from their amount and currency.
    if (AppConfig.isPrivateProvider) {
        // Keyed on staffId, this load runs once per id and does not refresh when the data changes
        // later.
        LaunchedEffect(staffId) {
            // Any exception from the repositories stops the remaining steps; only its message
            // reaches the error line, and values assigned before the failure stay shown.
            runCatching {
                // With no lot for this staff id the block exits early, lotId stays null, and the
                // header reads "Sin lote activo".
                val lot = LotRepository().getMyLotId(staffId) ?: return@runCatching
                lotId = lot
                lotStatus = LotRepository().getLot(lot).status
                // Shipments are fetched for the role and staff id, then narrowed to this lot on
                // the client by comparing lotId.
                shippedCount = RepositoryProvider.shipments().listForRole("SUPERVISOR", staffId).count { it.lotId == lot }
                val paid = PaymentsRepository().listLotPayments(lot, "CONFIRMED")
                confirmedCount = paid.size
                // Payments are split by their currency field, and each side sums amount; a payment
                // in any other currency is counted in confirmedCount but in neither total.
                totalUyu = paid.filter { it.currency == "UYU" }.sumOf { it.amount }
                totalUsd = paid.filter { it.currency == "USD" }.sumOf { it.amount }
            }.onFailure { error = it.message }
        }
    } else {
        // Receives the same lot-id and error holders that the lot listener below and the header
        // read.
        LaunchedEffect(staffId) { loadStaffLotCoroutine(staffId, db, lotIdState, errorState) }
        DisposableEffect(staffId) {
            // The supervisor's open lot, at most one.
            val listener = db.collection("lots")
                .whereEqualTo("supervisorUid", staffId)
                .whereEqualTo("status", "OPEN")
                .limit(1)
                .addSnapshotListener(LotCallback(errorState, lotIdState, lotStatusState))
            // Removing the registration on dispose, or when staffId changes, stops a stale query
            // from writing into this screen's state.
            onDispose { listener.remove() }
        }
        // Re-keyed on lotId, so when the lot changes the old shipment and payment listeners are
        // disposed before new ones attach to the new lot.
        DisposableEffect(lotId) {
            val activeLot = lotId
            // A null or blank lot attaches nothing and gives an empty dispose block, as
            // DisposableEffect requires one.
            if (activeLot.isNullOrBlank()) {
                onDispose { }
            } else {
                val shipReg = db.collection("shipments")
                    .whereEqualTo("lotId", activeLot)
                    .addSnapshotListener { snap, e ->
                        if (e != null) { error = e.message; return@addSnapshotListener }
                        // A null snapshot is treated as zero documents, so shippedCount becomes 0.
                        val rows = snap?.documents.orEmpty()
                        shippedCount = rows.size
                    }
                // Only the lot's CONFIRMED payments are read and counted.
                val payReg = db.collection("payments")
                    .whereEqualTo("lotId", activeLot)
                    .whereEqualTo("status", "CONFIRMED")
                    .addSnapshotListener { snap, e ->
                        if (e != null) { error = e.message; return@addSnapshotListener }
                        val docs = snap?.documents.orEmpty()
                        confirmedCount = docs.size
                        // Unlike the private path, each document carries a separate field per
                        // currency, and a missing or non-numeric field adds 0.0; for example,
                        // documents with amountUyu 100.0 and with no amountUyu give a totalUyu of
                        // 100.0.
                        totalUyu = docs.sumOf { it.getDouble("amountUyu") ?: 0.0 }
                        totalUsd = docs.sumOf { it.getDouble("amountUsd") ?: 0.0 }
                    }
                // Both registrations are removed together, because they were created in the same
                // effect run.
                onDispose {
                    shipReg.remove()
                    payReg.remove()
                }
            }
        }
    }

    Column(
        Modifier
            .padding(values)
            .padding(16.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                "Métricas",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            // A blank lot id counts as no lot, the same rule the listener effect uses; the status
            // shows "…" until it is known.
            val headerText = if (lotId.isNullOrBlank()) {
                "Sin lote activo"
            } else {
                "Lote: ${lotId.orEmpty()}  |  Estado: ${lotStatus ?: "…"}"
            }
            Text(
                headerText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // The error line stays visible once set, since no path shown here clears it back to null.
        error?.let {
            Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each card takes weight 1f, so the two cards in a row share its width equally after
            // the 12 dp gap.
            MetricKpiCard(
                icon = Icons.Filled.LocalShipping,
                iconColor = MaterialTheme.colorScheme.primary,
                label = "Envíos",
                value = shippedCount.toString(),
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                accentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                modifier = Modifier.weight(1f),
            )
            MetricKpiCard(
                icon = Icons.Filled.CheckCircle,
                iconColor = MaterialTheme.colorScheme.tertiary,
                label = "Pagos conf.",
                value = confirmedCount.toString(),
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
                accentColor = MaterialTheme.colorScheme.onTertiaryContainer,
                modifier = Modifier.weight(1f),
            )
        }

        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MetricKpiCard(
                icon = Icons.Filled.AttachMoney,
                iconColor = MaterialTheme.colorScheme.secondary,
                label = "Ingresos UYU",
                value = "$" + totalUyu.roundToInt(),
                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                accentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                modifier = Modifier.weight(1f),
            )
            MetricKpiCard(
                icon = Icons.Filled.MonetizationOn,
                iconColor = Color(0xFF9E6B00),
                label = "Ingresos USD",
                value = "U\$" + String.format("%.0f", totalUsd),
                containerColor = Color(0xFFFFF3CD),
                accentColor = Color(0xFF6B4600),
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Generic equal-weight metric card. Two of these live in each row.
 *
 * Caller supplies the icon, the colour family it should tint, and the
 * pre-formatted [value] string.
 */
@Composable
@JvmName("MetricKpiCard")
fun MetricKpiCard(
    icon: ImageVector,
    iconColor: Color,
    label: String,
    value: String,
    containerColor: Color,
    accentColor: Color,
    modifier: Modifier,
) {
    // Only the container colour is overridden; elevation and the other card colours come from
    // CardDefaults.
    ElevatedCard(
        modifier = modifier,
        colors = CardDefaults.elevatedCardColors(
            containerColor = containerColor,
        ),
    ) {
        Column(
            modifier = Modifier.padding(16.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The icon is decorative, so it has no content description; the label text carries the
            // meaning for accessibility.
            Icon(icon, contentDescription = null, tint = iconColor)
            Text(label, color = accentColor, style = MaterialTheme.typography.bodyMedium)
            // The value fills the card width and is aligned to the start, so numbers of different
            // lengths line up on their left edge in both cards of a row.
            Text(
                value,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = accentColor,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
