/*
 * Marks a user as REJECTED through the repository. On failure it shows the error in errorMessage
 * and publishes it to ErrorEventStore, tagged with the acting user's id and role.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

internal class RejectUserAction(
    private val usersRepository: UsersRepository,
    private val user: UserProfile,
    private val errorMessage: MutableState<String?>,
    private val currentUser: UserProfile
) {
    suspend operator fun invoke() {
        try {
            usersRepository.updateUserStatus(user.id, UserStatus.REJECTED)
        } catch (error: Exception) {
            // Uses a fixed Spanish text when the exception carries no message.
            val message = error.message ?: "Error rechazando"
            errorMessage.value = message
            ErrorEventStore.publish(message, "supervisor_users", currentUser.id, currentUser.role)
        }
    }
}
