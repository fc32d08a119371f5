/*
 * Loads the dispute list for the session role and a profile into Compose state, writing either the
 * list or an error message. It is called like a suspend function.
 */
package app.ui.dispute

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.DisputesRepository
import com.briteren.app.model.Dispute
import com.briteren.app.model.UserProfile

internal class LoadDisputes(
    private val repository: DisputesRepository,
    private val sessionRole: String?,
    private val profile: UserProfile,
    private val disputesState: MutableState<List<Dispute>>,
    private val errorState: MutableState<String?>
) {
    suspend operator fun invoke() {
        // A null role is sent as an empty string.
        runCatching { repository.listDisputes(sessionRole.orEmpty(), profile.id) }
            .onSuccess { disputesState.value = it }
            .onFailure { errorState.value = it.message ?: "Error cargando disputas" }
    }
}
