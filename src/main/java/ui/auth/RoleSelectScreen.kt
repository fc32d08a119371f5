/*
 * Shows the role picker and copies the invite code and lot id from its arguments into AppSession.
 * A pick is handed to roleSwitch together with a fresh message holder. The screen shows any text
 * that roleSwitch leaves in that holder, or the text of any exception it throws, as an error.
 * Invite mode requires both session values to be non-blank. In that mode only client and delivery
 * are offered, and delivery first needs confirmation in a dialog. The dialog calls roleSwitch with
 * the same repositories and the invite flag set.
 */
package ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository

@Composable
fun RoleSelectScreen(
    nav: NavController,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    inviteCode: String?,
    inviteLotId: String?,
) {
    val context = LocalContext.current
    // Keyed on both arguments, so the session values are rewritten whenever either one changes.
    // The effect runs after composition, so the first frame reads whatever AppSession held before.
    LaunchedEffect(inviteCode, inviteLotId) {
        AppSession.inviteCode.value = inviteCode
        AppSession.inviteLotId.value = inviteLotId
    }
    val auth = remember { RepositoryProvider.auth(context) }
    // Keyed on context, so both repositories are rebuilt only when the context changes, and they
    // are given the application context.
    val inviteRepository = remember(context) { ServerLotInviteRepository(context.applicationContext) }
    val roleRepository = remember(context) { ServerRoleAccessRepository(context.applicationContext) }
    val scope = rememberCoroutineScope()
    // Holds the latest failure text; null hides the error line.
    var error by remember { mutableStateOf<String?>(null) }
    // Holds the role waiting for confirmation; while it is non-null, the dialog is shown.
    var accessPending by remember { mutableStateOf<String?>(null) }

    // Stores the chosen role in the session and clears the old error before any branch, so the
    // dialog path also leaves the role recorded.
    fun selectRole(role: String) {
        AppSession.selectedRole.value = role
        error = null
        // Both values must be non-blank. For example, lot id "L1" with a blank code counts as no
        // invite.
        val hasInvite = !AppSession.inviteLotId.value.isNullOrBlank() && !AppSession.inviteCode.value.isNullOrBlank()
        // Delivery access through an invite link is confirmed in a dialog first
        if (role == "DELIVERY" && hasInvite) {
            accessPending = role
            return
        }

        scope.launch {
            try {
                val chosenRole = if (role == "DELIVERY" && hasInvite) "DELIVERY" else role
                // Without a signed-in user this goes on to login; otherwise it switches to the
                // role (joining the invite's lot first) and opens that role's home.
                val message = mutableStateOf("")
                // roleSwitch reports soft failures by writing into message. Thrown exceptions are
                // handled by the catch below.
                roleSwitch(auth, nav, hasInvite, chosenRole, message, roleRepository, inviteRepository)
                // A blank message leaves the error unchanged after it was cleared above.
                if (message.value.isNotBlank()) error = message.value
            } catch (e: Exception) {
                error = e.message ?: "No se pudo ingresar con este rol"
            }
        }
    }

    Column(
        modifier = Modifier
            .padding(contentPadding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Selecciona tu rol", style = MaterialTheme.typography.titleLarge)
        // Uses the same rule as selectRole, so the offered buttons match the way a pick is
        // handled.
        val hasInvite = !AppSession.inviteLotId.value.isNullOrBlank() && !AppSession.inviteCode.value.isNullOrBlank()
        if (hasInvite) {
            Text("Ingreso por lote: ${AppSession.inviteLotId.value}", color = MaterialTheme.colorScheme.primary)
            Text("Este enlace permite ingreso solo como Cliente o Delivery.", color = MaterialTheme.colorScheme.secondary)
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // With an invite, the admin and supervisor buttons are not shown at all.
        if (hasInvite) {
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("CLIENT") }) { Text("Entrar como cliente") }
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("DELIVERY") }) { Text("Entrar como delivery") }
        } else {
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("CLIENT") }) { Text("Soy cliente") }
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("DELIVERY") }) { Text("Soy delivery") }
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("ADMIN") }) { Text("Soy administrador") }
            Button(modifier = Modifier.fillMaxWidth(), onClick = { selectRole("SUPERVISOR") }) { Text("Soy supervisor") }
        }
        // Dismissing the dialog or pressing Cancel only clears accessPending; no role switch
        // happens.
        accessPending?.let { role ->
            AlertDialog(
                onDismissRequest = { accessPending = null },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch {
                            try {
                                // Cleared before navigating so the dialog closes.
                                accessPending = null
                                val message = mutableStateOf("")
                                // The dialog opens only on the invite path, so the invite flag is
                                // passed as true.
                                roleSwitch(auth, nav, true, role, message, roleRepository, inviteRepository)
                                if (message.value.isNotBlank()) error = message.value
                            } catch (e: Exception) {
                                // An exception with no message gets this fallback text, which
                                // differs from the one used for a direct pick.
                                error = e.message ?: "No se pudo crear el acceso"
                            }
                        }
                    }) { Text("Crear acceso") }
                },
                dismissButton = { TextButton(onClick = { accessPending = null }) { Text("Cancelar") } },
                title = { Text("Continuar como delivery") },
                text = { Text("Se creara un acceso seguro por invitacion sin correo ni contrasena.") },
            )
        }
    }
}
