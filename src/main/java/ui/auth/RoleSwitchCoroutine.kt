/*
 * Moves the signed-in user into a chosen role and navigates to the matching screen. It first
 * confirms there is a user, then checks the role against the roles the server authorizes. For
 * invite flows it may also join a lot using the lot id and code stored in AppSession. Finally it
 * switches the role in the session and picks a route from the verification status. Failures are
 * reported through errorState and either send the user to login or stop without navigating, so
 * callers must run this in a coroutine and observe errorState.
 */
package ui.auth

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.model.UserStatus

suspend fun roleSwitch(
    authRepository: AuthRepository,
    navController: NavController,
    inviteFlow: Boolean,
    role: String,
    errorState: MutableState<String>,
    roleAccessRepository: ServerRoleAccessRepository,
    lotInviteRepository: ServerLotInviteRepository
) {
    val current = authRepository.currentUser()
    // A missing user or a blank id sends the user to login without setting any error text.
    if (current == null || current.id.isBlank()) {
        navController.navigate("login")
        return
    }
    val userId = current.id
    // Invite flows for CLIENT or DELIVERY skip the permission check below. Other roles, for
    // example SUPERVISOR in an invite flow, still need authorization.
    val requiresLotJoin = inviteFlow && role in listOf("CLIENT", "DELIVERY")
    // If the lookup throws, only the account's own role is allowed, uppercased, so "client"
    // becomes {"CLIENT"}. The role check compares strings exactly.
    val authorizedRoles = runCatching { roleAccessRepository.authorizedRoles(userId) }
        .getOrElse { setOf(current.role.uppercase()) }
    if (!requiresLotJoin && role !in authorizedRoles) {
        errorState.value = "No tienes permiso en este rol con la sesión actual."
        navController.navigate("login")
        return
    }

    if (inviteFlow) {
        val lotId = AppSession.inviteLotId.value
        val inviteCode = AppSession.inviteCode.value
        // If the lot id or code is missing or blank, the join step is skipped and the role switch
        // continues.
        if (!lotId.isNullOrBlank() && !inviteCode.isNullOrBlank()) {
            val joinResult = runCatching { lotInviteRepository.joinLotByInvite(lotId, inviteCode, role) }
            if (joinResult.isFailure) {
                // The exception message is matched by substring, ignoring case, and the first
                // matching branch wins. An unmatched failure shows the raw message, which reads
                // "null" when there is none.
                val message = when {
                    joinResult.exceptionOrNull()?.message?.contains("LOT_ALREADY_ASSIGNED", ignoreCase = true) == true ->
                        "Este lote ya fue tomado por otro delivery. Contacta al supervisor."
                    joinResult.exceptionOrNull()?.message?.contains("INVITE_NOT_ACTIVE", ignoreCase = true) == true ->
                        "El enlace de lote ya no está activo."
                    joinResult.exceptionOrNull()?.message?.contains("INVALID_INVITE_CODE", ignoreCase = true) == true ->
                        "El código del enlace no es válido."
                    joinResult.exceptionOrNull()?.message?.contains("LOT_NOT_OPEN", ignoreCase = true) == true ->
                        "Este lote está cerrado."
                    joinResult.exceptionOrNull()?.message?.contains("USER_ALREADY_ASSIGNED_TO_OTHER_LOT", ignoreCase = true) == true ->
                        "Tu usuario ya está asociado a otro lote. Contacta al supervisor."
                    else -> "No se pudo ingresar al lote: ${joinResult.exceptionOrNull()?.message}"
                }
                errorState.value = message
                // Returns without switching role or navigating, so the user stays on the current
                // screen with the error shown.
                return
            }
            // Only after a successful join is the lot stored locally with source INVITE, and the
            // saved invite is then cleared.
            val profile = AppSession.currentProfile().copy(lotId = lotId, lotJoinSource = "INVITE")
            AppSession.setUser(profile)
            AppSession.setInvite(null, null)
        }
    }

    // The role is switched before the status is read, and the status comes from the session.
    AppSession.switchRole(role)
    when (AppSession.currentUserStatus.value) {
        UserStatus.VERIFIED -> {
            // Any role not listed below falls through to the client route.
            when (role) {
                "CLIENT" -> navController.navigate("client")
                "DELIVERY" -> navController.navigate("delivery")
                "SUPERVISOR" -> navController.navigate("supervisor")
                "ADMIN" -> navController.navigate("admin")
                else -> navController.navigate("client")
            }
        }
        else -> {
            navController.navigate("pending_validation")
        }
    }
}
