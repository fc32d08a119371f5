/*
 * Lays out the payment screen body as a scrolling column: a details card, a role-based actions
 * card, an optional error line and a back button. The loaders write the shared states and these
 * composables only read them, so the screen redraws when a loader sets a value.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.displayName
import app.ui.client.NavigationAction as ClientNavigationAction

@Composable
fun PaymentScreenContent(padding: PaddingValues, errorState: MutableState<String?>, shipmentState: MutableState<Any?>, paymentState: MutableState<PaymentsRepository.PaymentInfo?>, navController: NavController, shipmentId: String, role: String?) {
    // The Scaffold insets are applied first, then a fixed 16dp margin.
    Column(modifier = Modifier.padding(padding).padding(16.dp).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {

        Card() { PaymentDetailsContent(shipmentId, shipmentState, paymentState)
        }
        Card() {PaymentActionsContent(role, navController, shipmentId)
        }
        // Shown only while the error is non-null, and each loader clears it before loading.
        errorState.value?.let { msg -> Text(msg, color = MaterialTheme.colorScheme.error) }
        Spacer(modifier = Modifier.weight(1f)) 
        OutlinedButton(
            onClick = {ClientNavigationAction(navController, 4)()}, modifier = Modifier.fillMaxWidth(),
        ) { Text("Volver") }
    }
}

/** The shipment and its latest payment: amount, currency and status, or that none exists yet. */
@Composable
fun PaymentDetailsContent(shipmentId: String, shipmentState: MutableState<Any?>, paymentState: MutableState<PaymentsRepository.PaymentInfo?>) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The as? cast turns null, or any value that is not a Shipment, into null. The heading
        // then falls back to the raw shipmentId, and the status line is skipped.
        val shipment = shipmentState.value as? Shipment
        Text("Envio: ${shipment?.code ?: shipmentId}", style = MaterialTheme.typography.titleMedium)
        shipment?.let { Text("Estado: ${it.status.displayName()}") }
        val payment = paymentState.value
        // A null payment shows this text both while the load is still running and after it fails.
        if (payment == null) {
            Text("Sin pago registrado.")
        } else {
            Text("Monto: ${payment.amount} ${payment.currency}")
            Text("Estado del pago: ${payment.status}")
        }
    }
}
