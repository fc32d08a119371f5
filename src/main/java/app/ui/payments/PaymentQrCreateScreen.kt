/*
 * Builds a QR payment screen: it loads the shipments available to the current role and profile,
 * lets the user pick one, type an amount and choose a currency, and then asks PaymentsRepository
 * to create a QR payment. Two LaunchedEffects fill the shared remembered state: one loads the list
 * and defaults the selection, the other selects the shipment for lotId. submitPayment reads that
 * state and writes back the QR data, the payment id and any error. When onLoaded is supplied, the
 * result goes to the caller instead of being shown inline through PaymentQrScreen.
 */
package app.ui.payments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.LinearProgressIndicator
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
import com.briteren.app.data.AppSession
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import com.briteren.app.model.displayName
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentQrCreateScreen(
    contentPadding: PaddingValues,
    lotId: String? = null,
    shipmentLocked: Boolean = false,
    onLoaded: ((String, String) -> Unit)? = null
) {
    val repository = remember { PaymentsRepository() }
    val shipmentsRepository = remember { RepositoryProvider.shipments() }
    val scope = rememberCoroutineScope()
    // Role and profile are read during composition, and the first effect is keyed on them, so a
    // change of either reloads the shipment list.
    val role = AppSession.currentRole.value
    val profile = AppSession.currentProfile()
    val shipments = remember { mutableStateOf<List<Shipment>>(emptyList()) }
    val selectedShipment = remember { mutableStateOf<Shipment?>(null) }
    // Amount is kept as raw text and passed to createQrPayment unparsed, so any validation happens
    // there.
    val amount = remember { mutableStateOf("0") }
    val currency = remember { mutableStateOf("UYU") } // Default currency
    val qrCode = remember { mutableStateOf<String?>(null) }
    val paymentReference = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val menuExpanded = remember { mutableStateOf(false) }

    // The selection is only filled in when empty, so whichever effect finishes first, a shipment
    // found through lotId is not replaced by the first list entry.
    LaunchedEffect(lotId, role, profile.id) {
        try {
            val list = shipmentsRepository.listForRole(role, profile.id)
            shipments.value = list
            if (selectedShipment.value == null) {
                selectedShipment.value = list.firstOrNull()
            }
        } catch (e: Exception) {
            // If the exception has no message, error becomes null and no error text is shown.
            error.value = e.message
        }
    }
    LaunchedEffect(lotId) {
        // With no lotId, the selection comes only from the list default or from the user.
        if (lotId == null) return@LaunchedEffect
        try {
            selectedShipment.value = shipmentsRepository.getShipment(lotId)
        } catch (e: Exception) {
            error.value = e.message
        }
    }

    // The shipment is captured when the button is clicked, while amount and currency are read once
    // the coroutine starts.
    fun submitPayment() {
        val shipment = selectedShipment.value ?: return
        scope.launch {
            loading.value = true
            // Clearing error and message first keeps text from an earlier attempt from showing
            // next to a new result.
            error.value = null
            message.value = null
            try {
                val result = repository.createQrPayment(shipment, amount.value, currency.value)
                qrCode.value = result.qrData
                paymentReference.value = result.paymentId
                // The caller gets the payment id and code6, and the inline QR below is then
                // suppressed.
                onLoaded?.invoke(result.paymentId, result.code6)
            } catch (e: Exception) {
                error.value = e.message
            } finally {
                // The finally block resets loading on failure too, which re-enables the Generar QR
                // button.
                loading.value = false
            }
        }
    }
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Cobro QR", style = MaterialTheme.typography.titleLarge)

        // An empty fallback makes a missing or blank lot id hide the line below.
        val currentLotId = selectedShipment.value?.lotId ?: ""
        if (currentLotId.isNotBlank()) {
            Text(text = "Lote actual: $currentLotId", style = MaterialTheme.typography.bodyMedium)
        }

        // The field is disabled and only displays the chosen shipment code; the only way to change
        // the selection is the dropdown menu.
        OutlinedTextField(
            value = selectedShipment.value?.code ?: "",
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            enabled = false,
            readOnly = true,
            label = { Text("Envío") }
        )
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false }
        ) {
            shipments.value.forEach { shipment ->
                DropdownMenuItem(
                    text = { Text("${shipment.code} - ${shipment.status.displayName()}") },
                    onClick = {
                        selectedShipment.value = shipment
                        menuExpanded.value = false
                    }
                )
            }
        }

        Button(
            onClick = { menuExpanded.value = true },
            modifier = Modifier.fillMaxWidth(),
            enabled = !shipmentLocked && shipments.value.isNotEmpty()
        ) {
            Text("Seleccionar envío")
        }

        OutlinedTextField(
            value = amount.value,
            onValueChange = { amount.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Monto") }
        )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The default UYU is in this list, so exactly one chip is always shown as selected.
            listOf("UYU", "USD", "ARS", "BRL").forEach { symbol ->
                FilterChip(
                    selected = currency.value == symbol,
                    onClick = { currency.value = symbol },
                    label = { Text(symbol) }
                )
            }
        }

        Button(
            onClick = { submitPayment() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !loading.value && selectedShipment.value != null
        ) {
            Text("Generar QR")
        }

        if (loading.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        error.value?.let { Text(text = "Error: $it", color = MaterialTheme.colorScheme.error) }
        message.value?.let { Text(text = it) }

        // qrCode and paymentReference are set together on success, and a later failed attempt
        // leaves the earlier QR on screen.
        if (onLoaded == null && qrCode.value != null && paymentReference.value != null) {
            Spacer(modifier = Modifier.height(8.dp))
            PaymentQrScreen(qrCode.value!!, paymentReference.value!!)
        }
    }
}
