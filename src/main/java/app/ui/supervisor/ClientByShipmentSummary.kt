/*
 * Holds one client's shipment figures, already counted, and renders them as a padded column of
 * text; the card only formats fields and does no counting or joining itself.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * shipmentCodes and destinations are single strings shown as they are, so any separators must
 * already be in them.
 */
data class ClientByShipmentSummary(
    val clientUid: String,
    val name: String,
    val pendingCount: Int,
    val paidCount: Int,
    val totalCount: Int,
    val shipmentCodes: String,
    val destinations: String
)

/** A client's row in the supervisor's list: name, payment counts, shipment codes and destinations. */
@Composable
fun ClientByShipmentCardContent(summary: ClientByShipmentSummary) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(summary.name, style = MaterialTheme.typography.titleMedium)
        Text("Pendientes: ${summary.pendingCount} | Pagados: ${summary.paidCount} | Envios: ${summary.totalCount}")
        Text("Codigos: ${summary.shipmentCodes}", style = MaterialTheme.typography.bodySmall)
        // An empty or whitespace-only destinations string drops this line, while the codes line
        // always shows, even as a bare label.
        if (summary.destinations.isNotBlank()) Text("Destinos: ${summary.destinations}", style = MaterialTheme.typography.bodySmall)
    }
}
