/*
 * Draws the operational map sheet from values and callbacks fixed at construction, and keeps no
 * state of its own apart from the remembered scroll position of the order list. User actions leave
 * only through the passed lambdas: dismiss, the primary and secondary buttons, the three layer
 * toggles and order selection. The isCompleted flag picks between a short two-button layout and
 * the full summary. The exact role string "CLIENT" hides the route metric, the route toggle and
 * the unmapped-destination warning. Each pending order is drawn by ShipmentCardContent inside a
 * clickable card.
 */
package app.map

import app.map.MapScreenComponents.layerToggle
import app.map.MapScreenComponents.metricCard
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Card content of the operational map sheet: a drag handle, the header and, depending on
 * [isCompleted], either two quick actions or the full summary with metrics, layer toggles
 * and the list of pending orders.
 */
class MapOperationalSheetContent(
    val isCompleted: Boolean,
    val unmappedCount: Int,
    val userRole: String,
    val onDismiss: () -> Unit,
    val title: String,
    val subtitle: String,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit,
    val shipmentCount: Int,
    val deliveryCount: Int,
    val destinationCount: Int,
    val routeCount: Int,
    val deliveryEnabled: Boolean,
    val onDeliveryChanged: (Boolean) -> Unit,
    val clientsEnabled: Boolean,
    val onClientsChanged: (Boolean) -> Unit,
    val routesEnabled: Boolean,
    val onRoutesChanged: (Boolean) -> Unit,
    val pendingOrders: ArrayList<TripRow>,
    val onOrderSelected: (TripRow) -> Unit,
) {
    /**
     * As a member extension, this needs both a sheet instance and a ColumnScope as receivers, so
     * it can only be called inside a Column's content lambda with the instance in scope, for
     * example through with(sheet) { invoke() }.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Drag handle
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The handle is 4dp tall and 18% of the row's width. RoundedCornerShape(100) takes
                // a percentage, and the corners clamp to half the height, so the shape is a pill.
                Box(
                    modifier = Modifier.height(4.dp).fillMaxWidth(0.18f).background(
                        MaterialTheme.colorScheme.outlineVariant, shape = RoundedCornerShape(100)
                    )
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(verticalArrangement = Arrangement.Top) {
                    Text(text = title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                    Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
                }
                TextButton(onClick = onDismiss) {
                    // Only the label depends on isCompleted; both labels call the same onDismiss.
                    Text(if (isCompleted) "Cerrar" else "Ahora no")
                }
            }
            // When not completed, only the two action buttons are shown, and no metrics, toggles,
            // warning or order list are composed.
            if (!isCompleted) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both buttons carry weight 1f, so they split the row's width equally after
                    // the 8dp gap.
                    Button(modifier = Modifier.weight(1f), onClick = onPrimaryClick) {
                        Text(text = "Volver al mapa")
                    }
                    OutlinedButton(modifier = Modifier.weight(1f), onClick = onSecondaryClick) {
                        Text(text = "Cerrar")
                    }
                }
            } else {
                // With equal weights this row holds three or four cards of equal width. For the
                // CLIENT role there are three cards, so each takes a third instead of a quarter.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    metricCard(label = "Envíos", value = shipmentCount.toString(), modifier = Modifier.weight(1f))
                    metricCard(label = "Delivery", value = deliveryCount.toString(), modifier = Modifier.weight(1f))
                    metricCard(label = "Destino", value = destinationCount.toString(), modifier = Modifier.weight(1f))
                    // The comparison is exact and case-sensitive, so any other role string,
                    // including an empty one, shows the route metric.
                    if (userRole != "CLIENT") {
                        metricCard(label = "Rutas", value = routeCount.toString(), modifier = Modifier.weight(1f))
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each toggle passes the negation of its current flag, so the callback gets
                    // the requested new state: with deliveryEnabled true, a tap calls
                    // onDeliveryChanged(false). The chip only changes once the caller recomposes
                    // this sheet with the updated flag.
                    layerToggle(
                        label = "Delivery",
                        enabled = deliveryEnabled,
                        onToggle = { onDeliveryChanged(!deliveryEnabled) },
                        modifier = Modifier.weight(1f)
                    )
                    layerToggle(
                        label = "Clientes",
                        enabled = clientsEnabled,
                        onToggle = { onClientsChanged(!clientsEnabled) },
                        modifier = Modifier.weight(1f)
                    )
                    if (userRole != "CLIENT") {
                        layerToggle(
                            label = "Rutas",
                            enabled = routesEnabled,
                            onToggle = { onRoutesChanged(!routesEnabled) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
                // Both conditions must hold: a count of zero or less, or the CLIENT role, hides
                // the warning. A count of 3 reads "Hay 3 destino(s) sin coordenadas."
                if (unmappedCount > 0 && userRole != "CLIENT") {
                    Text(
                        text = "Hay $unmappedCount destino(s) sin coordenadas.",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // In the completed layout the same two actions appear below the metrics, toggles
                // and warning, and they use the same callbacks as the short layout.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(modifier = Modifier.weight(1f), onClick = onPrimaryClick) {
                        Text(text = "Volver al mapa")
                    }
                    OutlinedButton(modifier = Modifier.weight(1f), onClick = onSecondaryClick) {
                        Text(text = "Cerrar")
                    }
                }
                // The order list is capped at 250dp and scrolls past that. Its scroll state is
                // remembered at this call site, so it survives recompositions while this branch
                // stays composed.
                Column(
                    modifier = Modifier.fillMaxWidth().heightIn(max = 250.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    if (pendingOrders.isEmpty()) {
                        Text(text = "Sin actividad pendiente.", style = MaterialTheme.typography.bodyMedium)
                    } else {
                        Text(
                            text = "Toca un pedido para enfocar el destino en el mapa.",
                            style = MaterialTheme.typography.bodySmall
                        )
                        // Plain iteration without keys ties each card's composition to its
                        // position in the list, not to the trip.
                        for (trip in pendingOrders) {
                            // The lambda captures the loop's own trip, so each card reports the
                            // row it shows.
                            Card(modifier = Modifier.fillMaxWidth().clickable(onClick = { onOrderSelected(trip) })) {
                                // The content object is built and then invoked at once, with the
                                // Card's ColumnScope passed as its argument, so the card's body is
                                // laid out in that column.
                                ShipmentCardContent(item = trip, role = userRole)(this)
                            }
                        }
                    }
                }
            }
        }
    }
}
