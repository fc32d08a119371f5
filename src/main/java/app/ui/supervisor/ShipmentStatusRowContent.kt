/*
 * Draws one shipment row, with its code and current status stacked on the left and a change button
 * on the right. Pressing the button seeds selectedState with the row's current status and sets
 * dialogState to true, so whatever reads those two states starts from the present value.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun ShipmentStatusRowContent(
    status: ShipmentRow,
    enabled: Boolean,
    selectedState: MutableState<String>,
    dialogState: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(status.code, style = MaterialTheme.typography.bodyMedium)
            Text(
                status.status,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
        OutlinedButton(onClick = {
            selectedState.value = status.status
            dialogState.value = true
        }, enabled = enabled) {
            Text("Cambiar")
        }
    }
}
