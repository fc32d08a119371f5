/*
 * Deletes a user through the repository and then drops it from the shared list; on any exception
 * it sets the error message and publishes an error event tagged with the acting user's id and
 * role.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile

suspend fun deleteUserCoroutine(
    usersRepository: UsersRepository,
    profile: UserProfile,
    users: MutableState<List<UserProfile>>,
    errorMessage: MutableState<String?>,
    actor: UserProfile
) {
    try {
        usersRepository.deleteUser(profile.id)
        // This line runs only if deleteUser did not throw, so a failed delete leaves the list
        // unchanged.
        users.value = users.value.filter { it.id != profile.id }
    } catch (error: Exception) {
        val message = error.message ?: "Error eliminando"
        errorMessage.value = message
        ErrorEventStore.publish(
            message = message,
            screen = "admin_user_audit",
            uid = actor.id,
            role = actor.role
        )
    }
}
