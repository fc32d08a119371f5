/*
 * Repeatedly loads the users list while the calling coroutine scope is active and publishes either
 * the list or an error message to Compose state.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Helpers fuera de Composable.

internal suspend fun CoroutineScope.UsersListLoader(
    repo: UsersRepository,
    usersState: MutableState<List<UserProfile>>,
    usersError: MutableState<String?>,
    profile: UserProfile
) {
    // The first load runs immediately, and each later one runs 10 seconds after the previous
    // attempt ends.
    while (isActive) {
        val result = runCatching { repo.listUsers() }
        result.onSuccess { list ->
            usersState.value = list
            usersError.value = null
        }
        // On failure, the previous list stays visible. The error is also published as an event
        // tagged with this screen and the viewing profile's id and role.
        result.exceptionOrNull()?.let { error ->
            val msg = error.message ?: "Error cargando usuarios"
            usersError.value = msg
            ErrorEventStore.errorEvent
            ErrorEventStore.publish(
                message = msg,
                screen = "admin_users",
                uid = profile.id,
                role = profile.role
            )
        }
        delay(10000)
    }
}
