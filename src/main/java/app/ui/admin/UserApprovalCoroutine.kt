/*
 * Marks a user VERIFIED through the repository, closing the dialog on success and showing the
 * exception message, or a fallback text, on failure.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserStatus

suspend fun UserApprovalCoroutine(repository: UsersRepository, userId: String, dialogState: MutableState<Any?>, errorState: MutableState<String?>) {
    try {
            repository.updateUserStatus(userId, UserStatus.VERIFIED)
            dialogState.value = null
        } catch (e: Exception) {
            // The dialog stays open on failure because its state is cleared only after the update
            // returns.
            errorState.value = e.message ?: "Error aprobando"
        }
}
