/*
 * Signs out through the repository, then navigates to role_select, popping back to any role_select
 * entry already on the stack and not stacking a second copy.
 */
package ui.auth

import androidx.navigation.NavController
import com.briteren.app.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineScope

class LogoutCoroutine(
    private val authRepository: AuthRepository,
    private val navController: NavController,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        authRepository.logout()
        navController.navigate("role_select") {
            popUpTo("role_select") { inclusive = false }
            launchSingleTop = true
        }
    }
}
