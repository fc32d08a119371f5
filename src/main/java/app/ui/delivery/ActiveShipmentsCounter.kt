/*
 * Shows a small labelled tile with the number of rows in the given active shipments list.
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
internal fun ActiveShipmentsCounter(shipments: List<ShipmentRow>) {
    Column(modifier = Modifier.padding(10.dp)) {
        Text("Activos", style = MaterialTheme.typography.labelMedium)
        // The count is just the list size, so it changes whenever the caller passes a new list.
        Text(shipments.size.toString(), style = MaterialTheme.typography.titleLarge)
    }
}
