/*
 * Shows administrators a searchable list of user profiles and lets them open a user's documents,
 * re-save their role or verification, and approve or reject them. AdminUsersScreen keeps the
 * shared state: the user list, the error text, the target of each dialog and a per-user busy map.
 * It hosts the dialogs. Each UserCardContent only writes a user or an id into that state to open a
 * dialog, and it runs approve and reject itself. The list is loaded and shown only when the
 * session role is exactly "ADMIN"; any other role sees a warning.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AdminUsersScreen(
    paddingValues: PaddingValues
) {
    val context = LocalContext.current
    val repository = remember { RepositoryProvider.users(context) }

    // Keyed by user id. The verification dialog sets an entry to true around its update, and each
    // card reads it, together with its own processing state, to disable Aprobar and Rechazar.
    val loadingByAction = remember { mutableStateMapOf<String, Boolean>() }
    val users = remember { mutableStateOf(emptyList<UserProfile>()) }
    val loadError = remember { mutableStateOf<String?>(null) }
    // The user whose documents dialog is open, or null when it is closed. A card's Documentos
    // button sets it, and both dialog exits clear it.
    val documentsUser = remember { mutableStateOf<UserProfile?>(null) }
    val searchQuery = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()


    val session = AppSession
    val profile = session.currentProfile()
    // The id of the user whose confirm dialog is open. Card buttons set it, and cancel, dismiss or
    // Aplicar reset it to null.
    val applyRoleUserId = remember { mutableStateOf<String?>(null) }
    val applyVerifyUserId = remember { mutableStateOf<String?>(null) }
    // Starts true, so the list first shows only unverified users.
    var showOnlyUnverified by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Usuarios", style = MaterialTheme.typography.titleLarge)

        OutlinedTextField(
            value = searchQuery.value,
            onValueChange = { searchQuery.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Buscar por nombre, correo, rol o teléfono") }
        )

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (showOnlyUnverified) {
                Button(onClick = { showOnlyUnverified = false }) { Text("Pendientes") }
            } else {
                OutlinedButton(onClick = { showOnlyUnverified = true }) { Text("Todos") }
            }
        }

        if (session.currentRole.value != "ADMIN") {
            Text("Solo admin puede gestionar usuarios.", color = MaterialTheme.colorScheme.error)
        } else {
            // Keyed on Unit, so UsersListLoader runs once each time this admin branch enters
            // composition, not on every recomposition. It receives the users and loadError states.
            LaunchedEffect(Unit) {
                UsersListLoader(repository, users, loadError, profile)
            }
            loadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }

            documentsUser.value?.let { user ->
                AlertDialog(
                    onDismissRequest = { documentsUser.value = null },
                    confirmButton = { TextButton(onClick = { documentsUser.value = null }) { Text("Cerrar") } },
                    title = { Text("Documentos") },
                    text = {
                        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            Text(user.name)

                            UserDocumentsContent(user)
                        }
                    }
                )
            }

            applyRoleUserId.value?.let { userId ->
                AlertDialog(
                    onDismissRequest = { applyRoleUserId.value = null },
                    confirmButton = {
                        TextButton(onClick = {
                            scope.launch {
                                // The user is looked up in the current list, and PASAJERO is the
                                // fallback if the id is gone. The role sent is the one already
                                // stored, so this re-saves the role rather than changing it.
                                val user = users.value.firstOrNull { it.id == userId }
                                val role = user?.role ?: "PASAJERO"
                                loadError.value = null
                                // The elvis throw makes the coroutine fail with
                                // IllegalStateException before any repository call when there is
                                // no profile. The dialog itself is closed right after launch,
                                // without waiting for the update.
                                repository.updateUserRole(userId, role, profile ?: throw IllegalStateException("Profile not initialised"))
                            }
                            applyRoleUserId.value = null
                        }) { Text("Aplicar") }
                    },
                    dismissButton = { TextButton(onClick = { applyRoleUserId.value = null }) { Text("Cancelar") } },
                    title = { Text("Aplicar rol") },
                    text = { Text("Se guardará el rol actual.") }
                )
            }

            applyVerifyUserId.value?.let { userId ->
                AlertDialog(
                    onDismissRequest = { applyVerifyUserId.value = null },
                    confirmButton = {
                        TextButton(onClick = {
                            scope.launch {
                                val user = users.value.firstOrNull { it.id == userId }
                                // As with the role, the value written is the one already in the
                                // list; an id missing from the list writes false.
                                val verified = user?.isVerified ?: false
                                // Marks this user's card busy while the update runs, so its
                                // approve and reject buttons stay disabled until the flag is set
                                // back to false.
                                loadingByAction[userId] = true
                                loadError.value = null
                                repository.updateUserVerification(userId, verified, profile ?: throw IllegalStateException("Profile not initialised"))
                                loadingByAction[userId] = false
                            }
                            applyVerifyUserId.value = null
                        }) { Text("Aplicar") }
                    },
                    dismissButton = { TextButton(onClick = { applyVerifyUserId.value = null }) { Text("Cancelar") } },
                    title = { Text("Aplicar verificación") },
                    text = { Text("Guardar el estado de verificación.") }
                )
            }

            // Two filters stack: first the pending toggle, then the search. For example, with the
            // toggle on and the query "ana", only unverified users matching "ana" remain.
            val baseList = if (showOnlyUnverified) users.value.filter { !it.isVerified } else users.value
            val filteredUsers = if (searchQuery.value.isNotBlank()) {
                // The query is trimmed and lowercased once, and each field is lowercased before
                // matching. So " ANA " matches the name "Mariana" or a phone or email containing
                // "ana". A blank query skips this filter entirely.
                val query = searchQuery.value.trim().lowercase()
                baseList.filter {
                    it.name.lowercase().contains(query) ||
                        it.email.lowercase().contains(query) ||
                        it.role.lowercase().contains(query) ||
                        it.phone.lowercase().contains(query)
                }
            } else baseList
            if (filteredUsers.isEmpty()) {
                // Shows the raw query, so with a blank search and no pending users the message
                // quotes an empty string.
                Text("Sin resultados para '${searchQuery.value}'.")
            } else {
                // Cards are emitted in list order without keys, so remembered card state follows
                // position. UserCardContent keys its state on user.id so it resets when a
                // different user lands in a slot.
                filteredUsers.forEach { user ->
                    Card {
                        UserCardContent(user, loadingByAction, documentsUser, scope, profile, applyVerifyUserId, applyRoleUserId, loadError)
                    }
                }
            }
        }
    }
}

/**
 * One user in the administrator's list: who they are and their state, the document dialog, the
 * role and verification dialogs, approval (refused while a document alert is raised) and
 * rejection with a note.
 */
@Composable
fun UserCardContent(
    user: UserProfile,
    loadingByAction: SnapshotStateMap<String, Boolean>,
    documentsUser: MutableState<UserProfile?>,
    scope: CoroutineScope,
    profile: UserProfile,
    applyVerifyUserId: MutableState<String?>,
    applyRoleUserId: MutableState<String?>,
    loadError: MutableState<String?>,
) {
    val context = LocalContext.current
    val repository = remember { RepositoryProvider.users(context) }
    // Keyed on user.id so a card reused for another user starts with an empty note and no action
    // in progress.
    val note = remember(user.id) { mutableStateOf("") }
    // null means idle, and any non-null value means an approve or reject is running and the
    // buttons are disabled.
    val processing = remember(user.id) { mutableStateOf<Any?>(null) }
    val busy = loadingByAction[user.id] == true || processing.value != null
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("${user.name} • ${user.email}", style = MaterialTheme.typography.titleMedium)
        Text("Rol: ${user.role} | ${if (user.isVerified) "VERIFICADO" else "PENDIENTE"}${if (user.isActive) "" else " | INACTIVO"}")
        // Raised for either a pending document review or a face match status of exactly
        // "MISMATCH".
        if (user.needsDocReview || user.faceMatchStatus == "MISMATCH") {
            Text("Alerta de documentacion", color = MaterialTheme.colorScheme.error)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // These buttons only write to the parent's states; AdminUsersScreen draws the matching
            // dialogs.
            OutlinedButton(onClick = { documentsUser.value = user }) { Text("Documentos") }
            OutlinedButton(onClick = { applyRoleUserId.value = user.id }) { Text("Rol") }
            OutlinedButton(onClick = { applyVerifyUserId.value = user.id }) { Text("Verificacion") }
        }
        OutlinedTextField(value = note.value, onValueChange = { note.value = it }, label = { Text("Nota de rechazo") }, modifier = Modifier.fillMaxWidth())
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // busy is set before launching, so a second tap cannot start a parallel action. The
            // buttons re-enable only when processing returns to null and the shared loading entry
            // is not true.
            Button(enabled = !busy, onClick = {
                processing.value = true
                loadError.value = null
                scope.launch { ApproveUserAction2(mutableStateOf(listOf(user)), loadError, processing, repository, profile, user.id).invoke() }
            }) { Text("Aprobar") }
            Button(
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                onClick = {
                    processing.value = true
                    loadError.value = null
                    val reasons = mutableStateMapOf(user.id to note.value)
                    scope.launch { RejectUserAction(mutableStateOf(listOf(user)), reasons, repository, processing, loadError, profile, user.id).invoke() }
                },
            ) { Text("Rechazar") }
        }
    }
}
