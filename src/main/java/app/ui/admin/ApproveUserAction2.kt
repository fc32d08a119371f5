/*
 * Approves one user by id. It finds the user in usersState, refuses while a review or
 * face-mismatch alert is flagged, and marks the user VERIFIED through the repository. Any
 * exception is shown in errorState and published as an error event tagged with the acting admin's
 * profile.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.PendingUsersRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

class ApproveUserAction2(
    private val usersState: MutableState<List<UserProfile>>,
    private val errorState: MutableState<String?>,
    private val processingState: MutableState<Any?>,
    private val repository: UsersRepository,
    private val profile: UserProfile,
    private val userId: String,
) {
    suspend fun invoke() {
        try {
            // An id missing from the list returns silently, without touching errorState or
            // processingState.
            val u = usersState.value.firstOrNull { it.id == userId } ?: return
            // Approval stays blocked while a document review or a face mismatch is flagged.
            if (u.needsDocReview || u.faceMatchStatus == "MISMATCH") {
                errorState.value = "No se puede aprobar hasta revisar la alerta en rojo."
                processingState.value = null
                return
            }
            val repo = repository
            // The pending-users repository takes a third argument, passed as null when approving.
            if (repo is PendingUsersRepository) {
                repo.updateUserStatus(u.id, UserStatus.VERIFIED, null)
            } else {
                repository.updateUserStatus(u.id, UserStatus.VERIFIED)
            }
            processingState.value = null
        } catch (e: Exception) {
            val msg = e.message ?: "Error aprobando"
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
