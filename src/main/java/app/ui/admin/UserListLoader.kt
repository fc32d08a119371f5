/*
 * Polls all users every ten seconds and publishes only those whose role equals the given role.
 * Polling continues until the given scope stops being active.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class UserListLoader(
    private val errorState: MutableState<String?>,
    private val usersState: MutableState<List<UserProfile>?>,
    private val usersRepository: UsersRepository,
    private val role: String
) {
    suspend fun load(scope: CoroutineScope) {
        errorState.value = null
        while (scope.isActive) {
            try {
                val all = usersRepository.listUsers()
                // Filtering is an exact string match done on the client. On failure, usersState
                // keeps its last list and only the error text changes.
                usersState.value = all.filter { it.role == role }
                errorState.value = null
            } catch (e: Exception) {
                errorState.value = e.message ?: "Error cargando usuarios"
            }
            delay(10000)
        }
    }
}
