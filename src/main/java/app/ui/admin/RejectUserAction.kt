/*
 * Rejects one user by id. It finds the user in usersState, reads the note stored for that id in
 * reasonsMap, and updates the status through the repository. Any exception sets errorState and
 * publishes an error event tagged with the acting admin's profile.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.PendingUsersRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

class RejectUserAction(
    private val usersState: MutableState<List<UserProfile>>,
    private val reasonsMap: SnapshotStateMap<String, String>,
    private val repository: UsersRepository,
    private val processingState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    private val profile: UserProfile,
    private val userId: String,
) {
    suspend fun invoke() {
        try {
            // An id missing from the list returns silently, leaving processingState as it was.
            val u = usersState.value.firstOrNull { it.id == userId } ?: return
            // A user with no note gets an empty reason.
            val reason = reasonsMap[u.id] ?: ""
            val repo = repository
            // Pending users are rejected with a reason; any other user is blocked instead.
            if (repo is PendingUsersRepository) {
                // A blank or whitespace-only note is replaced with "Rechazado", so this branch
                // never sends an empty reason.
                repo.updateUserStatus(u.id, UserStatus.REJECTED, if (reason.isBlank()) "Rechazado" else reason)
            } else {
                repository.updateUserStatus(u.id, UserStatus.BLOCKED)
            }
            processingState.value = null
        } catch (e: Exception) {
            val msg = e.message ?: "Error rechazando"
            errorState.value = msg
            ErrorEventStore.publish(
                message = msg,
                screen = "admin_users",
                uid = profile.id,
                role = profile.role,
            )
        }
    }
}
