package app.ui.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.model.UserProfile

import app.ui.supervisor.SupervisorHomeScreen
import app.ui.delivery.DeliveryHome
import app.ui.client.ClientHome

@Composable
fun AdminRolePreviewScreen(role: String, userId: String, nav: NavController, paddingValues: PaddingValues) {
    // For a non-admin this returns before any effect is registered, so preview mode is never
    // switched on.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(paddingValues).padding(16.dp).fillMaxSize()) {
            Text("Solo admin puede usar modo preview.", color = MaterialTheme.colorScheme.error)
        }
        return
    }
    val firestore = remember { FirebaseFirestore.getInstance() }
    val selectedUser = remember { mutableStateOf<UserProfile?>(null) }
    val loadError = remember { mutableStateOf<String?>(null) }
    // Session values captured before preview mode is switched on.
    val previousProfile = remember { AppSession.currentProfile() }
    val previousStatus = remember { AppSession.currentUserStatus.value }

    @Suppress("UNCHECKED_CAST")
    val userListener = remember(userId, firestore) {
        UserListenerEffect(userId, selectedUser, loadError, firestore, 1)
    } as DisposableEffectScope.() -> DisposableEffectResult
    // A new userId disposes the old listener and starts one for the new user.
    DisposableEffect(userId, userListener)

    @Suppress("UNCHECKED_CAST")
    val previewEffect = remember(role) {
        PreviewEffect(role, previousProfile, previousStatus, 0)
    } as DisposableEffectScope.() -> DisposableEffectResult
    // This is keyed on role and userId, so a change to either disposes and re-runs the preview
    // effect. previewEffect itself is rebuilt only when role changes.
    DisposableEffect(role, userId, previewEffect)

    Column(modifier = Modifier.padding(paddingValues).padding(16.dp).fillMaxSize()) {
        Text("Vista $role (solo lectura)", style = MaterialTheme.typography.titleLarge)
        Text("Interfaz completa del rol para auditoría. No modifica permisos.", style = MaterialTheme.typography.bodySmall)
        Text("Modo auditoría activo: acciones y navegación deshabilitadas.", style = MaterialTheme.typography.bodySmall)
        Row {
            // Uses kind 22, which navigates to "admin_dashboard".
            OutlinedButton(
                onClick = remember(nav) { NavigateAction(nav, 22) },
            ) { Text("Volver al panel") }
        }
        loadError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        selectedUser.value?.let { user ->
            Text("Usuario: ${user.name}")
            Text("Email: ${user.email}")
            Text("Rol: ${user.role}")
        }
        // Any role other than "SUPERVISOR" or "DELIVERY", including unknown values, shows the
        // client home.
        when (role) {
            "SUPERVISOR" -> SupervisorHomeScreen(nav, true, true)
            "DELIVERY" -> DeliveryHome(nav, true, true)
            else -> ClientHome(nav, true, true)
        }
    }
}
