/*
 * Approves a user by setting their status to VERIFIED unless hasRedAlert blocks it; both the block
 * and a failed update put a message in errorState.
 */
package app.ui.supervisor

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus

private suspend fun approveUserAction(hasRedAlert: Boolean, errorState: MutableState<String?>, repository: UsersRepository, user: UserProfile, userRecord: UserProfile) {
    if (hasRedAlert) {
        errorState.value = "No se puede aprobar hasta revisar la alerta en rojo."
    } else {
        try {
            repository.updateUserStatus(user.id, UserStatus.VERIFIED)
        } catch (e: Exception) {
            // A failure without a message falls back to a fixed text, and the event is logged
            // under userRecord's id and role, not user's.
            val message = e.message ?: "Error aprobando"
            errorState.value = message
            ErrorEventStore.publish(
                message,
                "supervisor_users",
                uid = userRecord.id,
                role = userRecord.role
            )
        }
    }
}
