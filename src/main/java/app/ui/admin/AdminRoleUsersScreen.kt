/*
 * Lists the users of one role for an administrator. A LaunchedEffect runs UserListLoader, which
 * writes the users and error states that the column reads. Each user's card can launch
 * UserApprovalCoroutine for an unverified user, UserDeleter for deletion, or a
 * RoleNavigationAction for the Vista or Panel button. The message state is handed to UserDeleter
 * and drawn in the error color under the error text.
 */
package app.ui.admin

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.launch

/**
 * The users of one role, polled from the server, each one approved or deleted from its card, or
 * opened in the role's preview or its panel.
 */
@Composable
fun AdminRoleUsersScreen(context: Context, nav: NavController, role: String, padding: PaddingValues) {
    // Remembered, so loading, approval and deletion share one repository instance across
    // recompositions.
    val repository = remember { RepositoryProvider.users(context) }
    // The list is nullable and starts empty. Both null and empty show the no-users text, and
    // orEmpty lets the loop draw nothing for null.
    val users = remember { mutableStateOf<List<UserProfile>?>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val deleting = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // A new role restarts the load, and the previous role's users stay on screen until the loader
    // writes.
    LaunchedEffect(role) { UserListLoader(error, users, repository, role).load(this) }
    Column(
        modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Usuarios $role", style = MaterialTheme.typography.titleLarge)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        message.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (users.value.isNullOrEmpty()) Text("Sin usuarios en este rol.")
        users.value.orEmpty().forEach { user ->
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("${user.name} • ${user.email}")
                    Text("Estado: ${if (user.isVerified) "VERIFICADO" else "PENDIENTE"}")
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (!user.isVerified) {
                            // Only unverified users get this button. The coroutine runs in the
                            // screen's scope, so it is cancelled when the screen leaves
                            // composition.
                            Button(onClick = { scope.launch { UserApprovalCoroutine(repository, user.id, mutableStateOf<Any?>(null), error) } }) {
                                Text("Aprobar")
                            }
                        }
                        // deleting is one flag for the whole screen. It is set to true before the
                        // launch, so every user's delete button is disabled while the flag stays
                        // true. UserDeleter is handed the flag along with the error and message
                        // states.
                        Button(
                            enabled = !deleting.value,
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                            onClick = {
                                deleting.value = true
                                scope.launch { UserDeleter(repository, user.id, error, message, deleting).delete() }
                            },
                        ) { Text("Eliminar") }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Both buttons pass the same navigator, role and user, and only the last
                        // argument differs: 0 for Vista and 1 for Panel.
                        OutlinedButton(onClick = RoleNavigationAction(nav, role, user, 0)) { Text("Vista") }
                        OutlinedButton(onClick = RoleNavigationAction(nav, role, user, 1)) { Text("Panel") }
                    }
                }
            }
        }
    }
}
