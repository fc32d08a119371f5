/*
 * Polls the server for one shipment's custody events every ten seconds. Each success maps them
 * into CustodyRow lists held in Compose state and clears the error. Each failure only records a
 * message.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerCustodyEventsRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun loadCustodyEvents(
    shipmentId: String,
    repository: ServerCustodyEventsRepository,
    eventsState: MutableState<List<CustodyRow>>,
    errorState: MutableState<String?>
) {
    // A blank id returns at once, so no request is made and no polling starts.
    if (shipmentId.isBlank()) return
    while (currentCoroutineContext().isActive) {
        runCatching { repository.listEvents(shipmentId) }
            .onSuccess { result ->
                eventsState.value = result.map {
                    CustodyRow(
                        id = it.id,
                        eventType = it.eventType,
                        actorUid = it.actorUid,
                        createdAt = it.createdAt
                    )
                }
                errorState.value = null
            }
            .onFailure { errorState.value = it.message ?: "Error cargando custodia" }
        // The loop stops only when the calling coroutine is cancelled. A failed call keeps the
        // rows from the last success.
        delay(10_000)
    }
}
