/*
 * Asks the server repository to change the password and writes the outcome into state holders the
 * caller owns, either a success text or an error text. On success it navigates by the session's
 * current role.
 */
package ui.auth

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerPasswordRepository

/** Changes the password, reports the outcome and opens the home screen of the current role. */
suspend fun changePasswordContinuation(passwordRepository: ServerPasswordRepository,
        navController: NavController,
        currentPassword: MutableState<String?>,
        newPassword: MutableState<String?>,
        success: MutableState<String?>,
        error: MutableState<String?>) {
    try {
        // getOrThrow rethrows a failed Result, so every repository failure ends in the catch block
        // below.
        val message: String? = passwordRepository.changePassword(currentPassword.value, newPassword.value).getOrThrow()
        success.value = if (message != null) message else "Contrasena actualizada"
        // Any role other than the three listed goes to the client screen.
        when (AppSession.currentRole.value as String) {
            "ADMIN" -> navController.navigate("admin")
            "DELIVERY" -> navController.navigate("delivery")
            "SUPERVISOR" -> navController.navigate("supervisor")
            else -> navController.navigate("client")
        }
    } catch (e: Exception) {
        // An exception with no message gets the fixed fallback text.
        error.value = if (e.message != null) e.message else "No se pudo cambiar la contrasena"
    }
}
