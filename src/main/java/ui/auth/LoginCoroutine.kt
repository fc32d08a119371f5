/*
 * Runs one sign-in attempt. It authenticates, checks a chosen role against the server's allowed
 * roles, and joins a lot invite held in AppSession if one is pending. It then opens the session,
 * optionally remembers the credentials for quick login, and navigates away from the login screen.
 * Each refusal writes a Spanish message to errorState and returns before setUser is reached. The
 * top-level errorMessageFor turns a sign-in failure into the text the form shows.
 */
package ui.auth

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.data.repository.ServerSessionMetadataRepository
import com.briteren.app.model.UserStatus
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class LoginCoroutine(
    private val authRepository: AuthRepository,
    private val username: String,
    private val password: String,
    private val rememberSession: Boolean,
    private val rememberFlag: MutableState<Boolean>,
    private val context: Context,
    private val navController: NavController,
    private val errorState: MutableState<String?>,
    private val roleRepository: ServerRoleAccessRepository,
    private val lotInviteRepository: ServerLotInviteRepository,
    private val sessionRepository: ServerSessionMetadataRepository,
    private val sessionState: MutableState<List<QuickLoginAccount>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = authRepository.login(username, password)
        val user = result.getOrNull()
        if (user == null) {
            // A failure with no exception is passed as an Exception carrying the fixed
            // invalid-credentials text, which errorMessageFor's last branch returns unchanged.
            errorState.value = errorMessageFor(result.exceptionOrNull() ?: Exception("Credenciales inválidas"))
            return
        }

        val session = AppSession
        val inviteLotId = session.inviteLotId.value
        val inviteCode = session.inviteCode.value
        // A pending lot invite needs both the lot id and its code
        val flag = !inviteLotId.isNullOrBlank() && !inviteCode.isNullOrBlank()
        val chosen = session.selectedRole.value
        if (!chosen.isBlank()) {
            // Falls back to the profile's own role when the server lookup fails
            val allowed = runCatching { roleRepository.authorizedRoles(user.id) }
                .getOrDefault(setOf(user.role.uppercase(Locale.ROOT)))
            // A pending invite lets CLIENT or DELIVERY through even when the server does not grant
            // them. For example, chosen "DELIVERY" with allowed {"CLIENT"} passes with an invite
            // and is refused without one. Matching is exact, so chosen must already be uppercase.
            if (!allowed.contains(chosen) && !(flag && setOf("CLIENT", "DELIVERY").contains(chosen))) {
                errorState.value = "El rol seleccionado no coincide con tus permisos"
                return
            }
        }
        // With no chosen role, the profile role, uppercased, decides both the invite check and the
        // destination; for example, "delivery" becomes "DELIVERY".
        val roleToOpen = if (chosen.isBlank()) user.role.uppercase(Locale.ROOT) else chosen
        if (flag) {
            val required = roleToOpen
            // A profile role of ADMIN with no chosen role and a pending invite is refused here,
            // before any join is attempted.
            if (required !in setOf("CLIENT", "DELIVERY")) {
                errorState.value = "Este enlace de lote solo permite ingreso como Cliente o Delivery."
                return
            }
            val joinResult = runCatching {
                // The non-null assertions hold because flag is true only when both invite values
                // are non-blank.
                lotInviteRepository.joinLotByInvite(inviteLotId!!, inviteCode!!, required)
            }
            if (joinResult.isFailure) {
                val error = joinResult.exceptionOrNull()
                val message = error?.message ?: ""
                // Server codes are found as case-insensitive substrings of the exception message,
                // and the first match wins. An unmatched failure with no message shows the text
                // "null" after the colon.
                val msg = when {
                    message.contains("LOT_ALREADY_ASSIGNED", ignoreCase = true) -> "Este lote ya fue tomado por otro delivery. Contacta al supervisor."
                    message.contains("INVITE_NOT_ACTIVE", ignoreCase = true) -> "El enlace de lote ya no está activo."
                    message.contains("INVALID_INVITE_CODE", ignoreCase = true) -> "El código del enlace no es válido."
                    message.contains("LOT_NOT_OPEN", ignoreCase = true) -> "Este lote está cerrado."
                    message.contains("ROLE_NOT_ALLOWED", ignoreCase = true) -> "Este enlace solo permite Cliente o Delivery."
                    message.contains("USER_ALREADY_ASSIGNED_TO_OTHER_LOT", ignoreCase = true) -> "Tu usuario ya está asociado a otro lote. Contacta al supervisor."
                    else -> "No se pudo ingresar al lote: ${joinResult.exceptionOrNull()?.message}"
                }
                errorState.value = msg
                return
            }
        }
        // The session opens only once a pending invite's lot is joined.
        session.setUser(if (flag) user.copy(lotId = inviteLotId, lotJoinSource = "INVITE") else user)
        if (!chosen.isBlank()) session.switchRole(chosen)
        // The invite is cleared only after a successful join and setUser, so a refused attempt
        // keeps it for the next try.
        if (flag) session.setInvite(null, null)
        // Failures while touching the session metadata are ignored
        runCatching { sessionRepository.touch(user.id) }
        if (rememberSession && rememberFlag.value) {
            val existing = readQuickLoginAccounts(context)
            // Saved accounts are keyed by trimmed email, ignoring case. Logging in as an address
            // already at position 4 removes it there and puts it first with the new password and
            // time. The list is then cut to 10 entries.
            val filtered = existing.filterNot { it.email.equals(username.trim(), ignoreCase = true) }.toMutableList()
            filtered.add(0, QuickLoginAccount(email = username.trim(), password = password, lastUsed = System.currentTimeMillis()))
            saveQuickLoginAccounts(context, filtered.take(10))
            // Reloading pushes the saved list back into sessionState.
            loadQuickLogins(context, sessionState, rememberSession)
        }
        // The app's home for the user follows the server's answer; the login screen leaves the stack.
        val leaveLogin: androidx.navigation.NavOptionsBuilder.() -> Unit = { popUpTo("login") { inclusive = true } }
        // Any status other than VERIFIED goes to pending_validation, whatever the role.
        if (AppSession.currentUserStatus.value != UserStatus.VERIFIED) {
            navController.navigate("pending_validation", leaveLogin)
        } else {
            val destination = when (roleToOpen) {
                "ADMIN" -> "admin"
                "DELIVERY" -> "delivery"
                "SUPERVISOR" -> "supervisor"
                else -> "client"
            }
            navController.navigate(destination, leaveLogin)
        }
    }
}

/**
 * The message the login form shows for a failed sign-in: the server's refusal of the credentials,
 * an unreachable server, or the failure's own text.
 */
fun errorMessageFor(error: Throwable): String {
    // The HTTP 401/403 check runs first, so an IOException whose message contains "HTTP 403" still
    // reads as invalid credentials.
    val message = error.message.orEmpty()
    return when {
        message.contains("HTTP 401") || message.contains("HTTP 403") -> "Credenciales inválidas"
        error is java.io.IOException -> "No se pudo conectar con el servidor"
        message.isBlank() -> "Credenciales inválidas"
        else -> message
    }
}
