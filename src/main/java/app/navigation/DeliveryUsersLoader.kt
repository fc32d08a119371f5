/*
 * Loads all users once and keeps only those whose role is DELIVERY. When disabled it does nothing.
 * On failure the previous list stays and only the error state changes.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.UserProfile

suspend fun loadDeliveryUsers(
    enabled: Boolean,
    usersRepository: UsersRepository,
    deliveriesState: MutableState<List<UserProfile>>,
    errorState: MutableState<String?>
) {
    if (!enabled) return
    runCatching { usersRepository.listUsers() }
        .onSuccess { result -> deliveriesState.value = result.filter { it.role == "DELIVERY" } }
        .onFailure { errorState.value = it.message ?: "No se pudieron cargar deliveries" }
}
