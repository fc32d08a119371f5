/*
 * Renders a titled group of shipments as a header with the title and count, followed by one tinted
 * card per shipment whose body comes from DeliveryLambda. Each row's customer is looked up in
 * filterState by the shipment's clientUid, and reading filterState.value during composition means
 * a change to that map recomposes the list.
 */
package app.ui.delivery

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun ShipmentListContent(
    title: String,
    shipments: List<ShipmentRow>,
    filterState: MutableState<Map<String, ClientMeta>>,
    context: Context,
    navController: NavController
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // For example, title "Pendientes" with three shipments shows "Pendientes (3)", and an
        // empty list still shows the header with "(0)" and no cards.
        Text(
            text = "$title (${shipments.size})",
            style = MaterialTheme.typography.titleMedium
        )
        // A clientUid that is missing from the map gives a null customer, which is passed on as it
        // is.
        shipments.forEach { shipment ->
            val customer = filterState.value[shipment.clientUid]
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f)
                )
            ) {
                // DeliveryLambda builds the card body from the shipment, customer and title, and
                // the function it returns is called at once with the card's ColumnScope as
                // receiver.
                DeliveryLambda(shipment, context, customer, title, navController)(this)
            }
        }
    }
}
