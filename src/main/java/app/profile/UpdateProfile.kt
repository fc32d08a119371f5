/*
 * Sends the edited name and phone to the server, then copies them into the session profile and
 * sets a success message. On any exception it sets the error message and logs it with the current
 * user's id and role.
 */
package app.profile

import androidx.compose.runtime.MutableState
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerProfileRepository
import app.logging.ErrorEventStore
import kotlinx.coroutines.CoroutineScope

class UpdateProfile(
    private val repository: ServerProfileRepository,
    private val nameState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val successMessageState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            // The raw field values go to the server, but the session stores the trimmed values.
            repository.updateProfile(nameState.value, phoneState.value)
            val current = AppSession.currentProfile()
            // This runs only after the server call returns, so a failed update leaves the local
            // profile unchanged.
            AppSession.setUser(
                current.copy(
                    name = nameState.value.trim(),
                    phone = phoneState.value.trim()
                )
            )
            successMessageState.value = "Perfil actualizado."
        } catch (e: Exception) {
            val message = e.message ?: "Error actualizando perfil"
            errorState.value = message
            val current = AppSession.currentProfile()
            ErrorEventStore.publish(
                message = message,
                screen = "profile_update",
                uid = current.id,
                role = current.role
            )
        }
    }
}
