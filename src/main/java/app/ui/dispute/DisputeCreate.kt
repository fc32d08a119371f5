/*
 * Shows a form for opening a dispute on one of the client's shipments and, on success, navigates
 * to the new dispute's detail screen. A launched effect fetches the shipments and picks one. The
 * column then shows either an empty message or the shipment code, two text fields and a create
 * button. The button runs the repository call in the composition's scope and fills or clears the
 * shared error state. Preview mode keeps the form visible but disables the button.
 */
package app.ui.dispute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.ShipmentStatus
import com.briteren.app.model.Shipment
import kotlinx.coroutines.launch

/**
 * Dispute creation screen.
 */
@Composable
fun DisputeCreate(
    navController: NavController
) {
    val codeInput = remember { mutableStateOf("") }
    val reasonInput = remember { mutableStateOf("") }
    val isObserveMode = AppSession.previewMode.value
    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    val disputesRepository = remember { RepositoryProvider.disputes() }
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val coroutineScope = rememberCoroutineScope()
    val myShipments = remember { mutableStateOf<List<Shipment>>(emptyList()) }
    val selectedShipment = remember { mutableStateOf<Shipment?>(null) }
    val disputeError = remember { mutableStateOf<String?>(null) }

    // Runs again whenever the role or profile id changes. Any role other than the exact string
    // CLIENT gets no shipments and no selection, which shows the empty message.
    LaunchedEffect(role, profile.id) {
        if (role == "CLIENT") {
            // A failed fetch becomes an empty list, so a request error looks the same as having no
            // shipments.
            val remote = runCatching { shipmentsRepository.listForRole("CLIENT", profile.id) }.getOrElse { emptyList() }
            myShipments.value = remote
            // Picks the newest shipment by createdAt that is neither delivered nor cancelled, and
            // falls back to the newest overall. With B (created 2, open) and C (created 3,
            // delivered), B is chosen; if both were delivered, C would be. An empty list gives
            // null.
            selectedShipment.value = remote.sortedBy { it.createdAt }
                .lastOrNull { it.status != ShipmentStatus.DELIVERED && it.status != ShipmentStatus.CANCELLED }
                ?: remote.sortedBy { it.createdAt }.lastOrNull()
            disputeError.value = null
        } else {
            myShipments.value = emptyList()
            selectedShipment.value = null
            disputeError.value = null
        }
    }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        if (selectedShipment.value == null) {
            Text("No hay envíos para abrir disputa.")
            disputeError.value?.let { message ->
                Text(message, color = MaterialTheme.colorScheme.error)
            }
        } else {
            Text("Envío: ${selectedShipment.value?.code ?: "-"}")
            OutlinedTextField(
                value = codeInput.value,
                onValueChange = { codeInput.value = it },
                label = { Text("Codigo del envio") }
            )
            OutlinedTextField(
                value = reasonInput.value,
                onValueChange = { reasonInput.value = it },
                label = { Text("Motivo") }
            )
            Button(
                onClick = {
                    val selected = selectedShipment.value
                    if (selected == null) {
                        disputeError.value = "Selecciona un envío."
                    } else {
                    // The scope is tied to this composition, so leaving the screen cancels a
                    // pending call.
                    coroutineScope.launch {
                        runCatching {
                            // The selected shipment's id identifies the shipment. The text typed
                            // under the shipment-code label is sent only as details.
                            disputesRepository.createDispute(
                                shipmentId = selected.id,
                                reason = reasonInput.value,
                                details = codeInput.value
                            )
                        }.onSuccess {
                            disputeError.value = null
                            // The value returned by createDispute becomes the route
                            // argument for the detail screen.
                            navController.navigate("dispute_detail/$it")
                        }.onFailure {
                            // Any failure, even one without a message, appears under the button
                            // through the same error state.
                            disputeError.value = it.message ?: "No se pudo crear la disputa"
                        }
                    }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isObserveMode
            ) {
                Text("Crear")
            }
            disputeError.value?.let { message ->
                Text(message, color = MaterialTheme.colorScheme.error)
            }
            if (isObserveMode) {
                Text(
                    "Modo observación: no se pueden crear disputas.",
                    color = MaterialTheme.colorScheme.secondary
                )
            }
        }
    }
}
