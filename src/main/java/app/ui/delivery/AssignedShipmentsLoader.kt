/*
 * Polls the repository every five seconds for delivery-role shipments and publishes the results
 * into Compose state holders that the caller supplies. Each round keeps shipments that are
 * unassigned or assigned to this profile and turns them into rows, inferring a province when none
 * is set. It then splits the rows into a sorted active list and a sorted history list capped at
 * 25. A failed round only sets the error message, and the loop carries on until its coroutine is
 * cancelled.
 */
package app.ui.delivery

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale

internal class AssignedShipmentsLoader(
    private val shipmentsRepository: ShipmentsRepository,
    private val profile: UserProfile,
    private val profileState: MutableState<UserProfile>,
    private val activeShipmentsState: MutableState<List<ShipmentRow>>,
    private val historyShipmentsState: MutableState<List<ShipmentRow>>,
    private val lotIdState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    /**
     * Never finishes on its own; it stops only once the calling coroutine is cancelled.
     */
    suspend fun loop() {
        errorState.value = null
        while (currentCoroutineContext().isActive) {
            runCatching {
                shipmentsRepository.listForRole("DELIVERY", profile.id)
            }.onSuccess { shipments ->
                lotIdState.value = profileState.value.lotId?.takeIf { it.isNotBlank() }
                // Keeps shipments with no delivery person yet or assigned to this profile, and
                // drops those assigned to someone else.
                val all = shipments
                    .filter { it.deliveryId.isBlank() || it.deliveryId == profile.id }
                    .map { shipment ->
                        ShipmentRow(
                            id = shipment.id,
                            code = shipment.code,
                            destination = shipment.destination,
                            // Infer the province from the destination text when none is set.
                            destinationProvince = normalizeName(shipment.destinationProvince).ifBlank {
                                // Only reached when the normalized province is blank; checks run
                                // top to bottom and the first match wins, so a destination
                                // containing both HABANA and MATANZAS yields LA HABANA.
                                val destination = normalizeName(shipment.destination)
                                when {
                                    destination.isBlank() -> "SIN PROVINCIA"
                                    destination.contains("HABANA") -> "LA HABANA"
                                    destination.contains("MAYABEQUE") -> "MAYABEQUE"
                                    destination.contains("ARTEMISA") -> "ARTEMISA"
                                    destination.contains("MATANZAS") -> "MATANZAS"
                                    // A destination naming the city SANTA CLARA maps to the
                                    // province VILLA CLARA, just as BAYAMO maps to GRANMA below.
                                    destination.contains("VILLA CLARA") || destination.contains("SANTA CLARA") -> "VILLA CLARA"
                                    destination.contains("CIENFUEGOS") -> "CIENFUEGOS"
                                    destination.contains("SANCTI SPIRITUS") -> "SANCTI SPIRITUS"
                                    destination.contains("CIEGO DE AVILA") -> "CIEGO DE AVILA"
                                    destination.contains("CAMAGUEY") -> "CAMAGUEY"
                                    destination.contains("LAS TUNAS") -> "LAS TUNAS"
                                    destination.contains("HOLGUIN") -> "HOLGUIN"
                                    destination.contains("GRANMA") || destination.contains("BAYAMO") -> "GRANMA"
                                    destination.contains("SANTIAGO DE CUBA") || destination.contains("SANTIAGO") -> "SANTIAGO DE CUBA"
                                    destination.contains("GUANTANAMO") -> "GUANTANAMO"
                                    else -> "SIN PROVINCIA"
                                }
                            },
                            receiverName = shipment.receiverName,
                            receiverPhone = shipment.receiverPhone,
                            receiverAddress = shipment.receiverAddress,
                            receiverAddressOptional = shipment.receiverAddressOptional,
                            destLat = shipment.destLat,
                            destLon = shipment.destLon,
                            status = shipment.status.name.uppercase(Locale.ROOT),
                            createdAt = shipment.createdAt,
                            clientUid = shipment.receiverId.ifBlank { shipment.senderId }
                        )
                    }
                // Status was upper-cased with Locale.ROOT above, so these string checks don't
                // depend on the device locale; everything not delivered or cancelled counts as
                // active.
                activeShipmentsState.value = all
                    .filter { it.status != "DELIVERED" && it.status != "CANCELLED" }
                    .sortedWith(DeliveryListOrder.active)
                // Only finished shipments go here, sorted first and then cut, so the 25 kept are
                // the first 25 under the history order.
                historyShipmentsState.value = all
                    .filter { it.status == "DELIVERED" || it.status == "CANCELLED" }
                    .sortedWith(DeliveryListOrder.history)
                    .take(25)
                // Clears a message left by an earlier failed poll.
                errorState.value = null
            }.onFailure { error ->
                errorState.value = error.message ?: "Error cargando envios asignados"
            }
            // The pause also follows failures, so a failing repository is retried every five
            // seconds rather than in a tight loop.
            delay(5_000)
        }
    }
}

/** The order of the delivery lists: active ones by destination province, then newest first. */
internal object DeliveryListOrder {
    /**
     * Rows that tie under the first comparator are ordered by the second; history uses the second
     * alone.
     */
    val active: Comparator<Any?> = ShipmentComparator(1).then(ShipmentComparator(2))
    val history: Comparator<Any?> = ShipmentComparator(2)
}
