/*
 * Draws the custody list's pieces: one card per shipment and a plain text for an empty list. Each
 * card shows the shipment's code, its origin and destination, and its status, with a Custodia
 * button and a second button whose label is accessHint. The card only reports clicks through its
 * two callbacks, handing over the whole shipment. The caller decides where those clicks lead and,
 * through enabled, whether the buttons respond.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.repository.CustodyEventEntry
import com.briteren.app.model.Shipment

/** A custody event as the custody screens list it. */
typealias CustodyRow = CustodyEventEntry

/** One shipment of the custody list: its events, and the hand-over or manual validation. */
@Composable
fun CustodiaShipmentCard(
    shipment: Shipment,
    onCustodia: (Shipment) -> Unit,
    onOrdenInicial: (Shipment) -> Unit,
    enabled: Boolean,
    accessHint: String,
) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A code that is empty or only whitespace falls back to the shipment id as the title.
            Text(shipment.code.ifBlank { shipment.id }, style = MaterialTheme.typography.titleMedium)
            Text("${shipment.origin} -> ${shipment.destination}")
            Text("Estado: ${shipment.status}", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One enabled flag governs both buttons, so they are disabled or enabled together.
                Button(onClick = { onCustodia(shipment) }, enabled = enabled) { Text("Custodia") }
                OutlinedButton(onClick = { onOrdenInicial(shipment) }, enabled = enabled) { Text(accessHint) }
            }
        }
    }
}

@Composable
fun EmptyShipmentsItem() {
    Text("Sin envios.", modifier = Modifier.padding(16.dp))
}
