/*
 * Wraps one titled group of shipments in a full-width card and passes every argument unchanged to
 * ShipmentListContent, which draws the header and the row for each shipment.
 */
package app.ui.delivery

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

@Composable
fun LazyItemScope.ShipmentCardItem(
    title: String,
    shipments: List<ShipmentRow>,
    filterState: MutableState<Map<String, ClientMeta>>,
    context: Context,
    navController: NavController
) {
    // The card is only the outer frame, and ShipmentListContent adds its own padding inside it.
    Card(modifier = Modifier.fillMaxWidth()) {
        ShipmentListContent(title, shipments, filterState, context, navController)
    }
}
