/*
 * Renders each client shipment as a lazy-list card: either a payment prompt or a clickable detail
 * card. shipmentItems wraps a copy of the list in one ShipmentItemContent, registers one item per
 * shipment keyed by id, and each item calls invoke with its index. The two SnapshotStateMaps are
 * shared by every row and by the payment coroutine, so a write to a shipment's entry recomposes
 * the rows that read that entry.
 */
package app.ui.client

import app.ui.shipment.AdminMetricsListeners
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.displayName

/**
 * The two maps are keyed by shipment id and held by reference, so a write from any row or
 * coroutine is seen by every row.
 */
class ShipmentItemContent(
    private val shipments: ArrayList<Shipment>,
    private val paidStates: SnapshotStateMap<String, Boolean>,
    private val processingStates: SnapshotStateMap<String, Boolean>,
    private val navController: NavController,
    private val paymentsRepository: PaymentsRepository,
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val shipment = shipments[index]
        val isServiceActive = shipment.status in activeStatuses
        // Kept nullable: only an explicit false entry shows the payment card, while a missing
        // entry leads to the detail card and is passed on as false.
        val isPaid = paidStates[shipment.id]
        val isProcessing = processingStates[shipment.id] ?: false
        // The scope belongs to this row's composition, so launched payment work is cancelled if
        // the row leaves the composition.
        val scope = rememberCoroutineScope()

        // For example, an active status with paidStates[id] = false shows this card, while the
        // same status with no entry, or any status outside activeStatuses, shows the detail card.
        if (isServiceActive && isPaid == false) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )
            ) {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text(shipment.code, style = MaterialTheme.typography.titleMedium)
                    Text("${shipment.origin} -> ${shipment.destination}")
                    Text("Estado: ${shipment.status.displayName()}")
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "Paga para ver el seguimiento en tiempo real",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    if (isProcessing) {
                        CircularProgressIndicator()
                    } else {
                        // The processing flag is set before the launch, so the next recomposition
                        // shows the spinner in place of this button while the flag stays true.
                        Button(
                            onClick = {
                                processingStates[shipment.id] = true
                                scope.launch {
                                    // The creator is given the same maps, so whatever it writes to
                                    // them drives this row's next recomposition.
                                    PaymentPreferenceCreator(paymentsRepository, shipment, processingStates, paidStates, context)(this)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = MaterialTheme.colorScheme.primary
                            ),
                            content = { Text("Pagar seguimiento") }
                        )
                    }
                }
            }
        } else {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { navController.navigate("shipment_detail/${shipment.id}") }
            ) {
                AdminMetricsListeners(shipment, isServiceActive, isPaid ?: false)
            }
        }
    }
}

// The client's shipment rows, one ShipmentItemContent each.
internal fun LazyListScope.shipmentItems(
    items: List<Shipment>,
    costCache: SnapshotStateMap<String, Boolean>,
    allowEditCache: SnapshotStateMap<String, Boolean>,
    navController: NavController,
    paymentsRepo: PaymentsRepository,
    context: Context
) {
    // The row content reads a copy of the list, while the key lambda reads items directly, and
    // both use the same order.
    val content = ShipmentItemContent(ArrayList(items), costCache, allowEditCache, navController, paymentsRepo, context)
    // Shipment ids must be unique, because Compose's lazy list rejects duplicate keys. Keying by
    // id also keeps each row's remembered scope with its shipment when the list reorders.
    items(items.size, key = { items[it].id }) { index -> with(content) { invoke(index) } }
}
