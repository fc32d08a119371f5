/*
 * Polling loop that reloads the client's shipments every 15 seconds for as long as its scope is
 * active. Each successful load replaces shipmentsState with a list sorted by ShipmentComparator(0)
 * and clears the loading message. For shipments whose status is in activeStatuses and that are not
 * yet recorded as paid, it starts a child coroutine that writes the payment status into
 * paidStatusMap. A failed load puts the error message into loading instead, and the next poll
 * tries again.
 */
package app.ui.client

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.delivery.ShipmentComparator

// ── Background auto-refresh — checks payments AFTER shipments load ──
internal class ShipmentsLoader(
    private val loading: MutableState<String?>,
    private val shipmentsRepository: ShipmentsRepository,
    private val profile: UserProfile,
    private val shipmentsState: MutableState<List<Shipment>>,
    private val paidStatusMap: SnapshotStateMap<String, Boolean>,
    private val paymentsRepository: PaymentsRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Here loading holds an error message, so null means no error is shown.
        loading.value = null
        while (scope.isActive) {
            val result = runCatching { shipmentsRepository.listForRole("CLIENT", profile.id) }
            result.getOrNull()?.let { data ->
                shipmentsState.value = data.sortedWith(ShipmentComparator(0))
                loading.value = null
                data.filter { it.status in activeStatuses }.forEach { ship ->
                    if (paidStatusMap[ship.id] != true) {
                        // Lookups run as children of scope, so they run alongside the loop without
                        // delaying it and are cancelled along with it.
                        scope.launch {
                            paymentsRepository.getMpPaymentStatus(ship.id).onSuccess { status ->
                                paidStatusMap[ship.id] = status.paid
                            }.onFailure {
                                // A failed lookup records false; the shipment is queried again
                                // on the next poll.
                                paidStatusMap[ship.id] = false
                            }
                        }
                    }
                }
            }
            result.exceptionOrNull()?.let { err ->
                loading.value = err.message ?: "Error cargando envios"
            }
            // The wait follows failures too, so errors are retried at the same 15-second pace;
            // delay is cancellable, which ends the loop when scope is cancelled.
            delay(15_000)
        }
    }
}
