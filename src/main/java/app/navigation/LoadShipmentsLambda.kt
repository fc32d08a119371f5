/*
 * Loads the shipments for one role and profile into Compose state, exposed as a suspend function
 * value that takes a CoroutineScope. It clears the error first, then either stores the repository
 * result or records a message and empties the list.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope

internal class LoadShipmentsLambda(
    private val errorState: MutableState<String?>,
    private val shipmentsState: MutableState<List<Shipment>>,
    private val repository: ShipmentsRepository,
    private val profile: UserProfile,
    private val role: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The error is reset before the call, so a message from an earlier failure is cleared.
        errorState.value = null
        try {
            shipmentsState.value = repository.listForRole(role, profile.id)
        } catch (t: Throwable) {
            errorState.value = t.message ?: "No se pudieron cargar los envíos"
            // The list is cleared on failure, so no earlier results stay on screen next to the
            // error.
            shipmentsState.value = emptyList()
        }
    }
}
