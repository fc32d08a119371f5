/*
 * Shows shipments as a padded column of tappable cards, or a message when the list is empty.
 * Tapping a card navigates to the shipment_detail route with that shipment's id appended. Each
 * card's content comes from AdminMetricsListeners, which shows the code, route and status, plus a
 * paid label and a tracking label when the matching flags are set.
 */
package app.ui.shipment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.model.Shipment
import com.briteren.app.model.displayName

@Composable
fun ShipmentList(
    nav: NavController,
    shipments: List<Shipment>
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        if (shipments.isEmpty()) {
            Text("No hay envios disponibles.")
        } else {
            // forEach inside a Column composes every card at once, with no lazy loading, so a long
            // list builds all of its cards.
            shipments.forEach { shipment ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clickable { nav.navigate("shipment_detail/${shipment.id}") }
                ) {
                    // Only the shipment is passed here, so isServiceActive and isPaid keep their
                    // false defaults, and the paid and tracking labels never appear in this list.
                    AdminMetricsListeners(shipment = shipment)
                }
            }
        }
    }
}

/** A shipment's summary inside its card: code, route and status, with its payment and tracking. */
@Composable
fun AdminMetricsListeners(shipment: Shipment, isServiceActive: Boolean = false, isPaid: Boolean = false) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text(shipment.code, style = MaterialTheme.typography.titleMedium)
        Text("${shipment.origin} -> ${shipment.destination}")
        Text("Estado: ${shipment.status.displayName()}")
        // Both labels depend only on the caller's flags, not on any shipment field.
        if (isPaid) Text("Pagado", style = MaterialTheme.typography.bodySmall)
        if (isServiceActive) Text("Seguimiento activo", style = MaterialTheme.typography.bodySmall)
    }
}
