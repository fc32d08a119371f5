/*
 * Shows a supervisor the users still pending for their lot and lets them view, approve or reject
 * each one. The role is checked first, and only the supervisor branch loads data. It resolves the
 * lot id from the session profile or the lot repository, then fetches that lot's pending users.
 * Approval and rejection run in the composition's coroutine scope and write back into the list and
 * error state that drive the rendering.
 */
package app.ui.supervisor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserProfile
import com.briteren.app.model.UserStatus
import com.briteren.app.data.lots.LotRepository
import kotlinx.coroutines.launch

/**
 * The list, error, lot id and open dialog live in remembered Compose state, so they survive
 * recomposition but reset when the screen leaves composition.
 */
@Composable
fun SupervisorUsersScreen(values: PaddingValues) {
    val context = LocalContext.current
    // Keyed on the context, so a new users repository is built only when the context changes.
    val repository = remember(context) { RepositoryProvider.users(context) }
    var pendingUsers by remember { mutableStateOf<List<UserProfile>>(emptyList()) }
    // The error is kept as a state object as well as a delegated var, so the same holder can be
    // passed to RejectUserAction.
    val errorState = remember { mutableStateOf<String?>(null) }
    var errorText by errorState
    // Read on every recomposition and not remembered; the load effect below uses the value
    // captured when it was launched.
    val currentProfile = AppSession.currentProfile()
    var approvalLotId by remember { mutableStateOf<String?>(null) }
    var selectedUser by remember { mutableStateOf<UserProfile?>(null) }
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .padding(values)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Usuarios pendientes", style = MaterialTheme.typography.titleLarge)
        // The role is compared with the literal SUPERVISOR; any other value, including null, shows
        // only the notice and loads nothing.
        if (AppSession.currentRole.value != "SUPERVISOR") {
            Text("Solo supervisor puede validar.", color = MaterialTheme.colorScheme.error)
        } else {
            // Keyed on Unit, so the load runs once each time this branch enters composition and is
            // not repeated when pendingUsers or errorText change.
            LaunchedEffect(Unit) {
                // With no session profile, the screen shows an empty list and no error instead of
                // failing.
                if (currentProfile == null) {
                    pendingUsers = emptyList()
                    errorText = null
                    return@LaunchedEffect
                }
                try {
                    // A profile without a lot takes the supervisor's lot, and that id is shown and
                    // used to query pending users.
                    val lotId = currentProfile.lotId ?: LotRepository().getMyLotId(currentProfile.id).orEmpty()
                    approvalLotId = lotId
                    pendingUsers = repository.getPendingUsersForLot(lotId)
                    errorText = null
                } catch (error: Throwable) {
                    errorText = error.message ?: "No se pudieron cargar usuarios"
                }
            }
            // An error from loading or approving replaces the lot label, the list and the dialog
            // with the message.
            if (errorText != null) {
                // The fallback is only there because a delegated var cannot be smart-cast to
                // non-null after the check above.
                Text(errorText ?: "Error", color = MaterialTheme.colorScheme.error)
            } else {
                // The dialog shows while selectedUser is non-null; dismissing it and pressing
                // Cerrar both reset it to null.
                selectedUser?.let { user ->
                    AlertDialog(
                        onDismissRequest = { selectedUser = null },
                        confirmButton = {
                            Button(onClick = { selectedUser = null }) { Text("Cerrar") }
                        },
                        title = { Text("Información de persona") },
                        text = {
                            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text("UID: ${user.id}")
                                // A blank name falls back to the email, so a name made only of
                                // spaces shows the email instead.
                                Text("Nombre: ${user.name.ifBlank { user.email }}")
                                Text("Email: ${user.email}")
                                Text("Estado: ${if (user.isVerified) "VERIFICADO" else "PENDIENTE"}")
                            }
                        }
                    )
                }
                // The label appears only after the load effect has set approvalLotId, and it can
                // show an empty id when neither the profile nor the lot lookup gave one.
                approvalLotId?.let { lotId ->
                    Text("Lote supervisor: $lotId")
                }
                // Each card captures its own user, so its view, approve and reject callbacks act
                // on that entry only.
                pendingUsers.forEach { user ->
                    Card {
                        SupervisorUserCard(
                            user = user,
                            onPersonClick = { selectedUser = user },
                            onApprove = {
                                coroutineScope.launch {
                                    try {
                                        // After the approve call succeeds, the user is removed from
                                        // pendingUsers.
                                        repository.updateUserStatus(user.id, UserStatus.VERIFIED)
                                        // Assigning a new filtered list is what makes Compose see
                                        // the change and recompose.
                                        pendingUsers = pendingUsers.filter { it.id != user.id }
                                    } catch (error: Throwable) {
                                        // On failure the user stays in the list, but the error
                                        // message now hides the list.
                                        errorText = error.message ?: "No se pudo aprobar usuario"
                                    }
                                }
                            },
                            onReject = { coroutineScope.launch { RejectUserAction(repository, user, errorState, currentProfile)() } },
                        )
                    }
                }
            }
        }
    }
}

/** A user waiting for the supervisor: name, role, documents, and the ways to see, approve or reject them. */
@Composable
fun SupervisorUserCard(user: UserProfile, onPersonClick: () -> Unit, onApprove: () -> Unit, onReject: () -> Unit) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Uses the same blank-name-to-email fallback as the detail dialog.
        Text(user.name.ifBlank { user.email }, style = MaterialTheme.typography.titleMedium)
        Text("Rol: ${user.role}")
        UserProfileDocumentsContent(user)
        // The buttons only forward to the callbacks; the card holds no state and makes no calls of
        // its own.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = onPersonClick) { Text("Ver persona") }
            Button(onClick = onApprove) { Text("Aprobar") }
            OutlinedButton(onClick = onReject) { Text("Rechazar") }
        }
    }
}
