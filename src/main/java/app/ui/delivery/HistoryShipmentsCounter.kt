/*
 * Shows a small labelled tile with the number of shipments in the given history list.
 */
package app.ui.delivery

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun HistoryShipmentsCounter(shipments: List<ShipmentRow>) {
    Column(modifier = Modifier.padding(10.dp)) {
        Text("Historial", style = MaterialTheme.typography.labelMedium)
        // When fed from the loader's history state, this count tops out at 25 because that list is
        // capped.
        Text(shipments.size.toString(), style = MaterialTheme.typography.titleLarge)
    }
}
