/*
 * Hosts the payment screen. It creates the repositories and three state holders, loads data per
 * shipment id, and passes every holder to PaymentScreenContent under a titled Scaffold.
 */
package app.ui.payments

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController

import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.RepositoryProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentScreen(nav: NavController, shipmentId: String) {
    // remember keeps the same repository instances across recompositions instead of building new
    // ones each time.
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val paymentsRepository = remember { PaymentsRepository() }
    val role = AppSession.currentRole.value

    // Typed as Any? because the loader stores whatever getShipment returns, and the content casts
    // it back to Shipment.
    val shipmentState = remember { mutableStateOf<Any?>(null) }
    val paymentState = remember { mutableStateOf<PaymentsRepository.PaymentInfo?>(null) }
    val errorState = remember { mutableStateOf<String?>(null) }

    // Keyed on shipmentId, the load runs on entering composition and again, cancelling the
    // previous run, whenever the id changes. Plain recompositions do not rerun it, and values from
    // an earlier id stay until they are overwritten.
    LaunchedEffect(shipmentId) {
        LoadPaymentAction(errorState, shipmentState, shipmentsRepository, shipmentId, paymentsRepository, paymentState)
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Pago") }) }
    ) { padding ->
        PaymentScreenContent(padding, errorState, shipmentState, paymentState, nav, shipmentId, role)
    }
}
