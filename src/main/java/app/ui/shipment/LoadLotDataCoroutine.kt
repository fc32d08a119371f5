/*
 * Loads a lot by id into route, supervisor and delivery states, then fetches the supervisor's
 * profile for a display name and merged contacts. It seeds the editable origin and destination
 * fields, and any thrown error becomes the status message.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.lots.LotRepository
import com.briteren.app.data.repository.UsersRepository

suspend fun loadLotDataCoroutine(
    hasActiveLot: Boolean,
    lotId: String?,
    statusState: MutableState<String?>,
    lotRepository: LotRepository,
    originState: MutableState<String>,
    destinationState: MutableState<String>,
    supervisorUidState: MutableState<String>,
    assignedDeliveryState: MutableState<String>,
    usersRepository: UsersRepository,
    driverNameState: MutableState<String>,
    contactsState: MutableState<String>,
    originFieldState: MutableState<String>,
    destinationFieldState: MutableState<String>
) {
    // Without an active lot nothing is touched, not even the status.
    if (!hasActiveLot) return
    if (lotId.isNullOrBlank()) {
        statusState.value = "No tienes un lote activo asignado."
        return
    }
    runCatching {
        val lot = lotRepository.getLot(lotId)
        originState.value = lot.origin
        destinationState.value = lot.destination
        supervisorUidState.value = lot.supervisorUid
        assignedDeliveryState.value = lot.assignedDeliveryId

        // With a blank supervisor uid the profile lookup is skipped and driver name and contacts
        // keep their prior values.
        if (supervisorUidState.value.isNotBlank()) {
            val profile = usersRepository.getUser(supervisorUidState.value)
            // Fall back to the e-mail when the profile has no usable name
            driverNameState.value = (profile?.name ?: "").ifBlank { profile?.email ?: "" }
            // Lot and profile phones are trimmed, blanks dropped and duplicates removed keeping
            // first order, so splits yielding ["555", " 666"] and ["555"] join to "555 | 666".
            contactsState.value = (splitItems(lot.contactPhonesText) + splitItems(profile?.phone))
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinct()
                .joinToString(" | ")
        }

        // Only blank fields are filled, so text already entered is kept.
        if (originFieldState.value.isBlank()) originFieldState.value = originState.value
        if (destinationFieldState.value.isBlank()) destinationFieldState.value = destinationState.value
    }.onFailure { e ->
        statusState.value = e.message ?: "Error cargando datos del lote."
    }
}
