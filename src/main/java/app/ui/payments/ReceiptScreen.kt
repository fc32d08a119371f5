/*
 * Shows the payment receipt for one shipment: a Scaffold whose column switches between an error
 * message, a no-receipt notice and a receipt card depending on two remembered states, followed by
 * a button row for leaving the screen. A LaunchedEffect keyed on shipmentId hands those states,
 * the repository and the id to LoadReceiptAction. The repository and both states survive
 * recomposition through remember.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.payments.PaymentsRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReceiptScreen(nav: NavController, shipmentId: String) {
    // Remembered so every recomposition reuses one repository instance rather than building a new
    // one.
    val repo = remember { PaymentsRepository() }
    val payment = remember { mutableStateOf<PaymentsRepository.PaymentInfo?>(null) }
    val error = remember { mutableStateOf<String?>(null) }

    // Restarts only when shipmentId changes, so recompositions caused by state updates do not
    // repeat the call.
    LaunchedEffect(shipmentId) {
        LoadReceiptAction(error, repo, shipmentId, payment)
    }

    Scaffold(topBar = { TopAppBar(title = { Text("Recibo") }) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Branch order matters: an error wins even when a payment is set, and a null payment
            // without error shows the no-receipt notice, which is also what appears before any
            // result arrives.
            when {
                error.value != null -> {
                    Text(error.value ?: "Error", color = MaterialTheme.colorScheme.error)
                    OutlinedButton(onClick = { nav.popBackStack() }) { Text("Volver") }
                }
                payment.value == null -> {
                    Text("No existe recibo para este envío.")
                    OutlinedButton(onClick = { nav.popBackStack() }) { Text("Registrar pago") }
                }
                else -> {
                    // The previous branch already handled null, so the assertion holds within this
                    // composition pass.
                    val p = payment.value!!
                    // Falls back to the current time when the payment has no confirmation time
                    val millis = p.confirmedAtMillis ?: System.currentTimeMillis()
                    // Keyed on millis so formatting reruns only when the timestamp changes; with
                    // the current-time fallback, millis differs on each recomposition, so it
                    // reruns every time.
                    val fecha = remember(millis) {
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
                    }
                    Card {
                        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text("RECIBO", style = MaterialTheme.typography.titleLarge)
                            Text("ID: ${payment.value?.paymentId}")
                            Text("Envío: ${payment.value?.shipmentId}")
                            Divider()
                            Text("Monto: ${payment.value?.amount} ${payment.value?.currency}", style = MaterialTheme.typography.titleMedium)
                            Text("Fecha: $fecha")
                        }
                    }
                }
            }
            // The weighted spacer takes the remaining height, pushing the button row to the bottom
            // of the column.
            Spacer(Modifier.weight(1f))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedButton(onClick = { nav.navigate("delivery") { launchSingleTop = true } }, modifier = Modifier.weight(1f)) { Text("Mis envíos") }
                // Both navigations use launchSingleTop, so a route already on top of the back
                // stack is not pushed again.
                Button(onClick = { nav.navigate("shipment_detail/$shipmentId") { launchSingleTop = true } }, modifier = Modifier.weight(1f)) { Text("Ver orden") }
            }
        }
    }
}
