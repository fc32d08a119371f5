/*
 * Draws one delivery card for a shipment in Compose, showing the receiver, order code, phone,
 * destination and optional reference, followed by action buttons. Each shown value prefers the
 * shipment's own field and falls back to the customer record or the constructor's fallback
 * destination when that field is blank. The phone value is resolved once and used for both the
 * phone line and the call button, so the two always appear together. Buttons open the map,
 * navigate to the order detail route, or open the dialer.
 */
package app.ui.delivery

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import android.content.Intent
import android.net.Uri

class DeliveryLambda(
    val shipment: ShipmentRow,
    val context: Context,
    val customer: ClientMeta?,
    val fallbackDestination: String,
    val navController: NavController
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            val reference = shipment.receiverAddressOptional
            val c = customer
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                var receiverName = shipment.receiverName
                val nameBlank = receiverName.isBlank()
                // Without a receiver name, use the client's name, then the client id.
                if (nameBlank) {
                    // For example, with a blank receiver name, no customer and a blank client id,
                    // the card shows "Cliente".
                    receiverName = c?.name ?: shipment.clientUid.ifBlank { "Cliente" }
                }
                Text(
                    receiverName,
                    style = MaterialTheme.typography.titleSmall
                )
                ShipmentStatusBadge(shipment.status.orEmpty())
            }

            val text = "Pedido: " + shipment.code
            Text(
                text,
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall
            )
            // A customer with a null phone gives an empty string, which hides both the phone line
            // and the call button.
            var phone = shipment.receiverPhone
            if (phone.isBlank()) {
                phone = c?.phone ?: ""
            }
            if (!phone.isBlank()) {
                val phoneText = "Tel: " + phone
                Text(phoneText)
            }

            // Destination falls back in order: receiver address, then shipment destination, then
            // fallbackDestination. For example, if both shipment fields are blank, the
            // constructor's value is shown.
            var destination = shipment.receiverAddress
            if (destination.isBlank()) {
                destination = shipment.destination
                if (destination.isBlank()) {
                    destination = fallbackDestination
                }
            }
            val destText = "Destino: " + destination
            Text(
                destText,
                style = MaterialTheme.typography.bodyMedium
            )
            // The reference line is shown only when receiverAddressOptional has non-blank text.
            if (!reference.isBlank()) {
                val addText = "Referencia: " + reference
                Text(
                    addText,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The click lambda is rebuilt only when context or shipment changes, so
                // recompositions with the same values reuse it.
                val openMapsAction: () -> Unit = remember(context, shipment) {
                    { openInMaps(context, shipment) }
                }
                OutlinedButton(
                    onClick = openMapsAction,
                    modifier = Modifier.weight(1.0f),
                ) { Text("Abrir mapa") }

                val navigateAction: () -> Unit = remember(navController, shipment) {
                    { navController.navigate("shipment_detail/${shipment.id}") }
                }
                Button(
                    onClick = navigateAction,
                    modifier = Modifier.weight(1.0f),
                ) { Text("Ver pedido") }
            }

            if (!phone.isBlank()) {
                val callAction: () -> Unit = remember(context, phone) {
                    { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                }
                OutlinedButton(
                    onClick = callAction,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text("Llamar") }
            }
        }
    }
}
