/*
 * Renders a status picker: the shipment's current value as text, then one full-width button for
 * each entry in statuses.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows every option in statuses; tapping one only records it in selectedState, and
 * nothing here applies the change.
 */
@Composable
private fun StatusButtonsContent(
    status: ShipmentRow,
    selectedState: MutableState<String>
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // This header shows status.status, which stays fixed while selectedState changes, so the
        // old and the chosen value can differ on screen.
        Text("Estado actual: ${status.status}", style = MaterialTheme.typography.bodySmall)
        Text("Selecciona el nuevo estado:", style = MaterialTheme.typography.bodySmall)
        // Each label reads selectedState.value, so the buttons recompose whenever the selection
        // changes.
        statuses.forEach { option ->
            OutlinedButton(
                onClick = { selectedState.value = option },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("${if (selectedState.value == option) "?" else "?"} $option")
            }
        }
    }
}
