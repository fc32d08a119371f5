/*
 * Attempts a role-based sign-in as a suspend function object. It acts only when the flow is at
 * step 0, both the constructor flag and roleCheckEnabled's current value allow it, and AppSession
 * has a non-blank selected role. It then maps that role to an optional RoleCredentials and, if one
 * results, passes its stored dependencies and states to attemptLogin. When a guard fails, invoke
 * returns without writing any state.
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
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

class RoleAccessCheck(
    private val enabled: Boolean,
    private val roleCheckEnabled: MutableState<Boolean>,
    private val stepState: MutableState<Int>,
    private val scope: CoroutineScope,
    private val host: RequestOtpAction,
    private val errorState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>,
    private val authRepository: AuthRepository,
    private val context: Context,
    private val navController: NavController,
    private val roleAccessRepository: ServerRoleAccessRepository,
    private val lotInviteRepository: ServerLotInviteRepository,
    private val sessionMetadataRepository: ServerSessionMetadataRepository,
    private val pendingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // enabled is fixed at construction, while the step is read on each call, so the check only
        // acts on the first step.
        if (stepState.value == 0 && enabled) {
            if (roleCheckEnabled.value) {
                val selected = AppSession.selectedRole.value
                // Blank includes whitespace-only values; the role is then compared upper-cased
                // with Locale.ROOT, so "admin" matches ADMIN on any device locale.
                if (selected.isNotBlank()) {
                    // Credentials are only used when both values are non-blank
                    val credentials = when (selected.uppercase(Locale.ROOT)) {
                        "DELIVERY" -> if ("".isNotBlank() && "".isNotBlank()) RoleCredentials() else null
                        "ADMIN" -> if ("".isNotBlank() && "".isNotBlank()) RoleCredentials() else null
                        "SUPERVISOR" -> if ("".isNotBlank() && "".isNotBlank()) RoleCredentials() else null
                        else -> if ("".isNotBlank() && "".isNotBlank()) RoleCredentials() else null
                    }
                    if (credentials != null) {
                        // Uses the stored scope, not the scope handed to invoke.
                        attemptLogin(scope, host, errorState, loadingState, authRepository, enabled, roleCheckEnabled, context, navController, roleAccessRepository, lotInviteRepository, sessionMetadataRepository, pendingState, "", "")
                    }
                }
            }
        }
    }
}
