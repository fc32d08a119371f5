/*
 * Renders the in-person cash collection screen, where a delivery user picks one of their shipments
 * and opens a payment session for it. Users with any other role see only an error text, and none
 * of the later state or effects is created for them. Shipments load once per profile id through a
 * LaunchedEffect. Each button launches a coroutine that clears both messages, raises the loading
 * flag and passes every session state holder to a helper. The panel below the buttons then redraws
 * from whatever those holders contain.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.repository.RepositoryProvider
import kotlinx.coroutines.launch
import qrcode.generateQrBitmap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun CashCollectScreen(paddingValues: PaddingValues) {
    val role = AppSession.currentRole.value
    // The role check runs before any remember call, so a non-delivery user never creates the API
    // client, the repository or any session state.
    if (role != "DELIVERY") {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                "Solo delivery puede generar cobros presenciales.",
                color = MaterialTheme.colorScheme.error
            )
        }
        return
    }

    val profile = AppSession.currentProfile()
    val context = LocalContext.current
    // remember keeps a single client across recompositions instead of building a new one on every
    // redraw.
    val api = remember { CashPaymentApi() }
    val shipmentsRepository = remember { RepositoryProvider.shipments(context) }
    val coroutineScope = rememberCoroutineScope()
    // A null selectedShipmentId means nothing is chosen yet, and both action buttons stay disabled
    // until a shipment button is tapped.
    val availableShipments = remember { mutableStateOf<List<DeliveryShipment>>(emptyList()) }
    val selectedShipmentId = remember { mutableStateOf<String?>(null) }

    // Both session kinds share these four holders, so starting one kind of session writes into the
    // same slots the other kind shows.
    val sessionId = remember { mutableStateOf<String?>(null) }
    val customerCode = remember { mutableStateOf<String?>(null) }
    val token = remember { mutableStateOf<String?>(null) }
    val expiresAt = remember { mutableStateOf<Long?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val statusMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on profile.id, the load runs again if the profile id changes and is cancelled when the
    // screen leaves composition.
    LaunchedEffect(profile.id) {
        LoadShipmentsCoroutine(shipmentsRepository, profile, availableShipments, selectedShipmentId, errorMessage).load()
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Cobro presencial", style = MaterialTheme.typography.titleLarge)
        Text("Delivery: ${profile.name}")

        // Tapping a shipment only selects it; no session starts until one of the buttons below is
        // pressed.
        availableShipments.value.forEach { shipment ->
            OutlinedButton(
                onClick = { selectedShipmentId.value = shipment.id },
                modifier = Modifier.fillMaxWidth()
            ) {
                // Falls back to the raw id when the shipment has no code.
                val label = shipment.code.ifBlank { shipment.id }
                // For example, with shipments A and B and B selected, the buttons read "A · Usar"
                // and "B · Seleccionado".
                val modeLabel = if (selectedShipmentId.value == shipment.id) {
                    "Seleccionado"
                } else {
                    "Usar"
                }
                Text("$label · $modeLabel")
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // onClick reads the selection itself and launches nothing when it is null, as well as
            // relying on the enabled flag.
            Button(
                onClick = {
                    val orderId = selectedShipmentId.value ?: return@Button
                    coroutineScope.launch {
                        // Raising isLoading first disables both buttons while the request runs, so
                        // a second tap cannot start another session at the same time.
                        isLoading.value = true
                        errorMessage.value = null
                        statusMessage.value = null
                        createCashQrSession(api, orderId, sessionId, customerCode, token, expiresAt, statusMessage, errorMessage, isLoading)
                    }
                },
                enabled = !isLoading.value && selectedShipmentId.value != null
            ) {
                Text("Invitar a pagar")
            }
            OutlinedButton(
                onClick = {
                    val orderId = selectedShipmentId.value ?: return@OutlinedButton
                    coroutineScope.launch {
                        isLoading.value = true
                        errorMessage.value = null
                        statusMessage.value = null
                        // A code-only session: the client confirms with the code, without the QR.
                        CreateCashCodeSession(api, orderId, sessionId, customerCode, token, expiresAt, statusMessage, errorMessage, isLoading)
                    }
                },
                enabled = !isLoading.value && selectedShipmentId.value != null
            ) {
                Text("Start watch")
            }
        }

        sessionId.value?.let { value ->
            Text("Session ID: $value")
        }
        customerCode.value?.let { code ->
            Text("Código cliente: $code", style = MaterialTheme.typography.headlineSmall)
        }

        val currentToken = token.value
        val currentSessionId = sessionId.value
        // A QR is shown only once both a token and a session id exist. Only createCashQrSession sets
        // the token.
        if (currentToken != null && currentSessionId != null) {
            val link = "travelapp://pay?sid=$currentSessionId&t=$currentToken"
            // The bitmap is rebuilt only when the link changes; if generation returns null, the
            // card is left empty.
            val qrBitmap = remember(link) { generateQrBitmap(link) }
            Card {
                QrImageCard(qrBitmap ?: return@Card)
            }
        }

        expiresAt.value?.let { expires ->
            val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            // Date(expires) treats the value as epoch milliseconds, and the output shows only the
            // time of day in the device's default locale.
            Text("Expira: ${formatter.format(Date(expires))}")
        }

        // The bar appears and disappears with the same flag that disables the buttons.
        if (isLoading.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        statusMessage.value?.let { value ->
            Text(value)
        }
        // The error line is drawn below any status text, so both can appear together.
        errorMessage.value?.let { value ->
            Text("Error: $value", color = MaterialTheme.colorScheme.error)
        }
    }
}
