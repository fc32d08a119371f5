/*
 * Lays out one shipment as a full-width row, with a text column on the left and the status pill
 * from MapScreenComponents on the right. The row spaces the two apart and centers them vertically.
 * The role string decides whether the client name line appears.
 */
package app.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** Card content for one shipment: code, destination, client name (hidden for clients) and status pill. */
class ShipmentCardContent(val item: TripRow, val role: String) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.Companion.weight(1f)
            ) {
                Text(
                    item.code,
                    fontWeight = FontWeight.Companion.SemiBold,
                )
                Text(item.destination, style = MaterialTheme.typography.bodySmall)
                // The comparison is exact and case-sensitive, so any other role string, including
                // "client" or an empty one, shows the client name.
                if (role != "CLIENT") {
                    Text(item.clientName, style = MaterialTheme.typography.bodySmall)
                }
            }
            MapScreenComponents.statusPill(item.status)
        }
    }

}
