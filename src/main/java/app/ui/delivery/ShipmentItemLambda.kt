/*
 * Builds one lazy-list item per index by taking the shipment row at that position and finding its
 * client details in the shared map state. It shows both in a full-width card through
 * ShipmentDetailsContent.
 */
package app.ui.delivery

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ShipmentItemLambda(
    val shipments: ArrayList<ShipmentRow>,
    val clientMetas: MutableState<Map<String, ClientMeta>>,
    val context: Context
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // The index must be within the list's bounds, or this throws.
        val shipment = shipments[index]
        // Client details are looked up by the shipment's client uid
        val clientMeta = clientMetas.value[shipment.clientUid]
        Card(modifier = Modifier.fillMaxWidth()) {
            ShipmentDetailsContent(shipment, context, clientMeta)
        }
    }
}
