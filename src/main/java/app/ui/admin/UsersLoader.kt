/*
 * Loads all users from the repository into a state holder; on an exception the users stay
 * unchanged and the message, or a fallback text, goes to the error state.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository
import kotlinx.coroutines.CoroutineScope

class UsersLoader(
    private val usersState: MutableState<Any?>,
    private val errorState: MutableState<String?>,
    private val repository: UsersRepository
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            usersState.value = repository.listUsers()
        } catch (e: Exception) {
            errorState.value = e.message ?: "Error cargando usuarios"
        }
    }
}
