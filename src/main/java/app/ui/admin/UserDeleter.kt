/*
 * Deletes one user through the repository and reports the outcome into shared Compose states.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository

class UserDeleter(
    private val usersRepository: UsersRepository,
    private val userId: String,
    private val errorState: MutableState<String?>,
    private val messageState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun delete() {
        try {
            usersRepository.deleteUser(userId)
            errorState.value = null
        } catch (e: Exception) {
            // A failure goes to messageState, not errorState, while success clears errorState. The
            // finally block clears loadingState in both cases.
            messageState.value = e.message ?: "Error eliminando"
        } finally {
            loadingState.value = false
        }
    }
}
