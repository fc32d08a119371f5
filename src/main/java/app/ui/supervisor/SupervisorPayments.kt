/*
 * Shows a supervisor the confirmed payments of their lot, split into pending and past review,
 * after checking the session role. SupervisorPaymentsScreen runs a chain of effects: the signed-in
 * uid yields a lot id, the lot id yields the payment rows, and the rows key a lookup that is given
 * the state holding client names. Each step writes remembered state that is the key of the next
 * effect. AppConfig.isPrivateProvider picks repository calls or Firestore-backed coroutines for
 * the first two steps. Rows render through PaymentRowCard, which wraps paymentRowContent in a
 * clickable card.
 */
package app.ui.supervisor

import androidx.compose.ui.platform.LocalContext
import app.config.AppConfig
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.SessionIdentityRepository
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A clickable card for one payment. The caller supplies the label and the shared date formatter,
 * so the card does no lookups of its own.
 */
@Composable
fun PaymentRowCard(payment: PaymentRow,label: String,format: SimpleDateFormat,onClick: () -> Unit) {
    Card (
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)
    ) {
        paymentRowContent(label,payment, format)
    }
}


@Composable
fun SupervisorPaymentsScreen(nav: NavController, paddingValues: PaddingValues) {
    val primaryRole = AppSession.currentRole.value
    val firestore = remember { FirebaseFirestore.getInstance() }
    val context = LocalContext.current
    // The session's user under the private provider, else the signed-in Firebase user.
    val currentUid: String = (if (AppConfig.isPrivateProvider) SessionIdentityRepository(context).currentUserId() else FirebaseAuth.getInstance().currentUser?.uid).orEmpty()
    // Each state is kept as a MutableState and also read through a delegate. The effects write
    // .value, and the UI reads the delegated value, so each write recomposes the screen.
    val lotIdState = remember { mutableStateOf<String?>(null) }
    val lotId by lotIdState
    val rowsState = remember { mutableStateOf<List<PaymentRow>>(emptyList()) }
    val rows by rowsState
    val userNamesState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val userNames by userNamesState
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState
    // Remembered once per screen. This pattern shows day, month and time with no year, for example
    // 05/03 14:30.
    val dateFormat = remember { SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()) }
    // Any role other than exactly "SUPERVISOR", null included, gets only this message. The return
    // comes before every LaunchedEffect, so no loading starts for other roles.
    if (primaryRole != "SUPERVISOR") {
        Column(
            modifier = Modifier.padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Solo supervisor puede revisar pagos.",
                color = MaterialTheme.colorScheme.error
            )
        }
        return
    }
    // Keyed on currentUid, so the lot lookup restarts if the signed-in user changes.
    // Under the private provider the lot is the supervisor's as the server names it, and its
    // confirmed payments come from one listing.
    LaunchedEffect(currentUid) {
        // On failure the message is shown and lotIdState stays null, so the payments effect stops
        // before loading anything.
        if (AppConfig.isPrivateProvider) runCatching { lotIdState.value = LotRepository().getMyLotId(currentUid) }.onFailure { errorState.value = it.message }
        else LoadLotIdCoroutine(lotIdState, errorState, firestore, currentUid)
    }
    // Both branches restart when lotId changes and write the same rows and error states, so the
    // rest of the screen works the same under either provider.
    if (AppConfig.isPrivateProvider) LaunchedEffect(lotId) {
        // With no lot yet there is nothing to load. Once the lot lookup sets it, this effect
        // restarts with the new key.
        val lot = lotId ?: return@LaunchedEffect
        runCatching { PaymentsRepository().listLotPayments(lot, "CONFIRMED") }
            .onSuccess { list -> rowsState.value = list.map { PaymentRow(it.paymentId, "", it.shipmentId, it.amount, it.currency, it.confirmedAtMillis ?: 0L, it.supervisorReviewStatus) } }
            .onFailure { errorState.value = it.message }
    } else
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(lotId, block = ConfirmLotPaymentCoroutine(lotIdState, firestore, errorState, rowsState, null) as suspend CoroutineScope.() -> Unit)
    // Keyed on the row list, so each new list of payments starts a fresh name lookup.
    LaunchedEffect(rows) { LoadUserNamesCoroutine(rowsState, userNamesState, firestore) }
    // The two filters are exact complements: a blank or PENDING_REVIEW status lands in pending and
    // any other status in historical, so each row appears once.
    val pending = rows.filter { it.reviewStatus.isBlank() || it.reviewStatus == "PENDING_REVIEW" }
    val historical = rows.filter { !it.reviewStatus.isBlank() && it.reviewStatus != "PENDING_REVIEW" }
    Column(
        modifier = Modifier.padding(paddingValues).fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Revision de pagos", style = MaterialTheme.typography.titleLarge)
        lotId?.let { Text(text = "Lote: $it") }
        Text(text = "Pendientes de revision: ${pending.size}")
        error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { Text("Pendientes") }
            items(pending) { payment ->
                PaymentRowCard(payment,
                    label = userNames[payment.clientUid] ?: payment.clientUid.take(8),
                    format = dateFormat,
                ) {
                    // OpenPaymentAction returns a function, which is invoked here on click.
                    OpenPaymentAction(nav, payment)()
                }
            }
            item { Text("Historico") }
            items(historical) { payment ->
                PaymentRowCard(payment,
                    label = userNames[payment.clientUid] ?: payment.clientUid.take(8),
                    format = dateFormat,
                ) {
                    OpenPaymentAction(nav, payment)() }
            }
        }
    }
}

/** A payment row: the client, the amount, when it was confirmed and its review status. */
@Composable
fun paymentRowContent(label: String, payment: PaymentRow, format: SimpleDateFormat) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, style = MaterialTheme.typography.titleMedium)
        Text("${payment.amount} ${payment.currency}")
        Text("Confirmado: ${format.format(Date(payment.confirmedAt))}", style = MaterialTheme.typography.bodySmall)
        // A blank status is shown as PENDING_REVIEW, matching how the screen counts it as pending.
        Text("Revision: ${payment.reviewStatus.ifBlank { "PENDING_REVIEW" }}", style = MaterialTheme.typography.bodySmall)
    }
}
