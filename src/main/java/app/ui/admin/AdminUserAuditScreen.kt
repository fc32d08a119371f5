/*
 * Shows every user to an administrator with audit actions. A LaunchedEffect calls UsersListLoader
 * to fill the users and error states. Each card shows the user's name, role and verification,
 * their documents through UserAuditContent, and a reason field. Its buttons launch approval, a
 * document request, rejection, deletion and a password reset in the screen's coroutine scope.
 * Every action is handed the shared users and error states and the current profile.
 */
@file:JvmName("AdminUserAuditScreen")

package app.ui.admin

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.launch

/**
 * The administrator's audit of every user: their documents, approval, a request for documents,
 * rejection with a reason, deletion and a password reset.
 */
@Composable
fun AdminUserAuditContent(padding: PaddingValues) {
    val context = LocalContext.current
    val repository = remember { RepositoryProvider.users(context) }
    val firestore = remember { FirebaseFirestore.getInstance() }
    // The profile is read on each recomposition rather than remembered, and it is the one passed
    // to the loader and to every action.
    val profile = AppSession.currentProfile()
    val users = remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the load runs once each time the screen enters composition. A later
    // profile change does not reload the list.
    LaunchedEffect(Unit) { UsersListLoader(repository, users, error, profile) }
    Column(
        modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Auditoria de usuarios", style = MaterialTheme.typography.titleLarge)
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The reason is remembered by position with user.id as its key. If a different user takes
        // that position after a reload, the field resets to empty.
        users.value.forEach { user ->
            val reason = remember(user.id) { mutableStateOf("") }
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text("${user.name} (${user.role}) ${if (user.isVerified) "VERIFICADO" else "PENDIENTE"}")
                    UserAuditContent(user)()
                    // The field shares its reason state with the Rechazar button's
                    // AuditActionLambda, so the typed text is what the rejection receives.
                    AuditEmailFieldContent(user, reason)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { scope.launch { approveUserAction(firestore, user, users, error, profile) } }) { Text("Aprobar") }
                        OutlinedButton(onClick = { scope.launch { requestDocsUserAction(firestore, user, users, error, profile) } }) { Text("Pedir documentos") }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Rejection is a prebuilt click handler rather than an inline launch. It
                        // gets the scope, the reason, a state created anew on each recomposition,
                        // and the shared list and error.
                        Button(
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                            onClick = AuditActionLambda(scope, reason, mutableStateOf<String?>(null), users, error, firestore, user, profile),
                        ) { Text("Rechazar") }
                        OutlinedButton(onClick = { scope.launch { deleteUserCoroutine(repository, user, users, error, profile) } }) { Text("Eliminar") }
                        // The password reset is an AdminActionCallback with kind 0, given the
                        // scope, the user, the profile and the error state.
                        OutlinedButton(onClick = AdminActionCallback(scope, user, profile, error, 0)) { Text("Reset clave") }
                    }
                }
            }
        }
    }
}
