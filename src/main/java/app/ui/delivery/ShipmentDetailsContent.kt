package app.ui.delivery

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ShipmentDetailsContent(
    shipment: ShipmentRow,
    context: Context,
    customer: ClientMeta?
) {
    Column(
        modifier = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = shipment.code,
                style = MaterialTheme.typography.titleSmall
            )
            ShipmentStatusBadge(status = shipment.status.orEmpty())
        }
        // Without a receiver name, use the customer's name, else the client id, else a generic label.
        val receiverName = shipment.receiverName.ifBlank {
            // Only a null customer name falls through, so a blank non-null name is shown as is.
            // For example, blank receiverName, null customer and clientUid "C12" show "C12".
            customer?.name ?: shipment.clientUid.ifBlank { "Cliente" }
        }
        Text(
            text = receiverName,
            style = MaterialTheme.typography.bodyMedium
        )
        // First non-blank of the destination fields.
        val destination = shipment.receiverAddress.ifBlank {
            // The last fallback is used even when blank. For example, a blank address and
            // destination "Main St 5" show "Destino: Main St 5", and all three blank show
            // "Destino: " followed by the province.
            shipment.destination.ifBlank { shipment.destinationProvince.orEmpty() }
        }
        Text(
            text = "Destino: $destination",
            style = MaterialTheme.typography.bodySmall
        )
        OutlinedButton(
            onClick = { openInMaps(context, shipment) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Abrir")
        }
    }
}
