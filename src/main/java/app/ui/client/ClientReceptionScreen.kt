/*
 * Shows the signed-in client the shipments they are receiving that are not yet delivered, and lets
 * them request a delivery OTP for each one. A keyed effect loads and sorts the list once per
 * profile id. Each card's buttons launch a repository call on the screen's coroutine scope, and
 * the returned code and expiry are stored in a map keyed by shipment id. In-flight ids disable the
 * buttons, and one error string collects load and OTP failures. All state is remembered snapshot
 * state, so it survives recomposition but is lost when the screen leaves composition.
 */
package app.ui.client

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues

import com.briteren.app.data.AppSession
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.Shipment
import com.briteren.app.model.ShipmentStatus

import java.time.Instant

import kotlinx.coroutines.launch

@Composable
fun ClientReceptionScreen(innerPadding: PaddingValues) {
    val profile = AppSession.currentProfile()
    val custodyRepository = remember { CustodyRepository() }
    val shipmentRepository = remember { RepositoryProvider.shipments() }
    val scope = rememberCoroutineScope()
    var shipments by remember { mutableStateOf<List<Shipment>>(emptyList()) }
    // Holds at most one OTP per shipment id, and a later request overwrites the earlier entry:
    // regenerating for shipment A replaces A's code and expiry while B's entry is untouched.
    var otpByShipmentId by remember { mutableStateOf<Map<String, ReceptionOtp>>(emptyMap()) }
    // An id is present only from the button press until its request finishes, and its presence is
    // what disables that card's buttons.
    var otpRequestingShipmentIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Shared by the initial load and every OTP request, so the text shown is whichever failure
    // happened last.
    var error by remember { mutableStateOf<String?>(null) }
    val receptionCodeByShipmentId = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val confirmingShipmentIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val confirmedShipmentIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val receptionErrorByShipmentId = remember { mutableStateOf<Map<String, String>>(emptyMap()) }

    // Reloads whenever the profile id changes. Delivered shipments are dropped case-insensitively.
    // Shipments whose shipmentStatusOrder text starts with "0" sort first, because false orders
    // before true. Ties go by the oldest shipment first.
    LaunchedEffect(profile.id) {
        // shipmentStatusOrder returns the enum index, so only index 0 prints as "0". A status at
        // index 3 prints "3", gets the key true and sorts after every index-0 shipment, and
        // createdAt then orders each of the two groups.
        runCatching {
            // Shipments are requested for the CLIENT role, and the receiverId check below narrows
            // them further to those this profile receives.
            shipmentRepository.listForRole("CLIENT", profile.id)
        }.onSuccess { allShipments ->
            shipments = allShipments
                .filter { shipment ->
                    shipment.receiverId == profile.id &&
                        !shipment.status.name.equals("DELIVERED", ignoreCase = true)
                }
                .sortedWith(
                    compareBy(
                        { !shipmentStatusOrder(it.status).toString().startsWith("0") },
                        { it.createdAt }
                    )
                )
        }.onFailure { throwable ->
            error = throwable.message ?: "No se pudieron cargar tus pedidos."
        }
    }

    Column(
        modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Recepcion de pedidos",
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = "Genera el OTP cuando el delivery este en destino. Evita compartirlo antes de tiempo.",
            color = MaterialTheme.colorScheme.secondary
        )

        // Shown above the list, whether the failure came from loading or from an OTP request.
        error?.let { message ->
            Text(
                text = message,
                color = MaterialTheme.colorScheme.error
            )
        }

        // Also true before the first load finishes and after a failed load, so the empty message
        // appears then too, beneath the error in the failed case.
        if (shipments.isEmpty()) {
            Text(
                text = "No hay pedidos activos para recepcion."
            )
        } else {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Shipment ids are the item keys, and Compose requires keys to be unique within
                // the list, so two shipments sharing an id make it throw.
                items(shipments, key = { it.id }) { shipment ->
                    val shipmentId = shipment.id
                    Card(modifier = Modifier.fillMaxWidth()) {
                        Column(
                            modifier = Modifier.padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            Text(
                                text = "Pedido ${shipment.id}",
                                fontWeight = FontWeight.SemiBold
                            )
                            Text(
                                text = "Estado: ${shipment.status}",
                                style = MaterialTheme.typography.bodySmall
                            )
                            Text(
                                text = "Destino: ${shipment.receiverAddress}",
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Formats with the default locale: 12.5 shows as 12.50, or as 12,50 in
                            // a locale with a decimal comma.
                            Text(
                                text = "Total: S/ ${"%.2f".format(shipment.totalAmount)}",
                                style = MaterialTheme.typography.bodySmall
                            )

                            // Both buttons in RowActions call this one lambda, so Regenerar and
                            // Reenviar each request a new token from the repository. The id is
                            // marked as requesting before the launch, so the buttons are disabled
                            // on the next recomposition.
                            RowActions(
                                hasOtp = otpByShipmentId.containsKey(shipmentId),
                                isRequesting = shipmentId in otpRequestingShipmentIds,
                                onRequestOtp = {
                                    otpRequestingShipmentIds = otpRequestingShipmentIds + shipmentId
                                    scope.launch {
                                        // runCatching turns any repository exception into the
                                        // shared error text, so a failure does not end the scope's
                                        // other work.
                                        runCatching {
                                            custodyRepository.createDeliveryOtp(shipmentId)
                                        }.onSuccess { token ->
                                            otpByShipmentId = otpByShipmentId + (
                                                shipmentId to ReceptionOtp(
                                                    otpCode = token.otpCode,
                                                    expiresAtMillis = token.expiresAtMillis
                                                )
                                                )
                                        }.onFailure { throwable ->
                                            error = throwable.message ?: "No se pudo solicitar codigo OTP."
                                        }
                                        // The request is finished whether it succeeded or not
                                        otpRequestingShipmentIds = otpRequestingShipmentIds - shipmentId
                                    }
                                }
                            )

                            // Rendered only once a token has arrived for this id. The entry stays
                            // until the screen leaves composition, even after its expiry time has
                            // passed.
                            otpByShipmentId[shipmentId]?.let { otp ->
                                Text(
                                    text = "OTP listo para el delivery: ${otp.otpCode}",
                                    style = MaterialTheme.typography.bodyMedium,
                                    fontWeight = FontWeight.Bold
                                )
                                // Instant's ISO text puts a T between the date and the time and
                                // ends in Z. The replacements turn these into a space and a
                                // trailing " UTC", so the time is shown in UTC, not in the device
                                // zone.
                                Text(
                                    text = "Caduca: ${Instant.ofEpochMilli(otp.expiresAtMillis).toString().replace("T", " ").replace("Z", " UTC")}",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the OTP actions for one card. The main button is labelled Generar until an OTP exists and
 * Regenerar after that, and the outlined Reenviar button appears only once an OTP exists. Both
 * buttons are disabled while isRequesting and both call onRequestOtp.
 */
@Composable
fun RowActions(hasOtp: Boolean, isRequesting: Boolean, onRequestOtp: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Button(
            onClick = onRequestOtp,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isRequesting
        ) {
            Text(if (hasOtp) "Regenerar OTP" else "Generar OTP")
        }
        if (hasOtp) {
            OutlinedButton(
                onClick = onRequestOtp,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isRequesting
            ) {
                Text("Reenviar OTP")
            }
        }
    }
}

/**
 * Keeps only what the card displays: the code, and its expiry as epoch milliseconds for
 * Instant.ofEpochMilli.
 */
private data class ReceptionOtp(
    val otpCode: String,
    val expiresAtMillis: Long
)

/** A status's place in the shipment's course, CREATED first. */
fun shipmentStatusOrder(status: ShipmentStatus): Int = ShipmentStatus.getEntries().indexOf(status)
