/*
 * Draws the body of the supervisor home card for an active lot from one LotSummary: a header with
 * a status chip, the lot id, optional route and departure lines, the assigned delivery person, and
 * a button that opens the lot screen. The class holds the summary, an enabled flag and the
 * NavController, and invoke reads all three on each composition. The enabled flag both greys out
 * the button and guards its click handler.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/** Content of the supervisor home card shown while a lot is active. */
internal class ActiveLotCardContent(val homeState: LotSummary, val enabled: Boolean, val navController: NavController) {
    /**
     * Lays out the card body as one padded Column, top to bottom; every line of text uses
     * onPrimaryContainer, so the card is meant to sit on a primaryContainer background.
     */
    @Composable
    operator fun invoke(child: ColumnScope) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // SpaceBetween pushes the title to the start and the status chip to the end of the
            // full-width row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Lote activo",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.labelLarge
                )
                // A 999.dp corner radius is far larger than half the chip height, so the corners
                // round fully into a pill shape.
                Surface(
                    shape = RoundedCornerShape(999.dp),
                    color = MaterialTheme.colorScheme.primary
                ) {
                    SupervisorLabel(homeState)
                }
            }
            Text(
                text = homeState.id,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The route line shows when either end is non-blank, so a lot with origin "A" and a
            // blank destination reads "A -> ".
            if (!homeState.origin.isBlank() || !homeState.destination.isBlank()) {
                val padding_sm = 4
                Row(
                    horizontalArrangement = Arrangement.spacedBy(padding_sm.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Place,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    // The arrow is always included, even when one side is blank.
                    Text(
                        text = homeState.origin + " -> " + homeState.destination,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The departure line is left out entirely when departureText is blank, rather than
            // showing a bare "Salida: " label.
            if (!homeState.departureText.isBlank()) {
                Text(
                    text = "Salida: " + homeState.departureText,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Picks the delivery label in order: a blank assignedDelivery gives "Sin asignar";
                // an assigned delivery with a non-blank name gives that name; an assigned delivery
                // whose name is still blank gives "Cargando...".
                val value = if (homeState.assignedDelivery.isBlank()) "Sin asignar" else if (!homeState.assignedDeliveryName.isBlank()) homeState.assignedDeliveryName else "Cargando..."
                SupervisorHomeScreen.lotKpiItem(label = value)
            }
            // Always fills the card width; the icon and text inside are centred vertically with
            // 8.dp between them.
            FilledTonalButton(
                onClick = {
                    if (enabled) {
                        // The tap is a no-op unless enabled. popUpTo with inclusive = false
                        // removes every entry above "supervisor" and keeps it, so back from
                        // "supervisor_lot" returns home.
                        navController.navigate("supervisor_lot") { popUpTo("supervisor") { inclusive = false } }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Tune,
                        contentDescription = null
                    )
                    Text("Ir al lote activo")
                }
            }
        }
    }
}
