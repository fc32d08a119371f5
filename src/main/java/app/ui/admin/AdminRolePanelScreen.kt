/*
 * Builds a read-only audit panel for one user and one role, and it opens only for admin sessions.
 * The user's profile is read once through the users repository under the private provider, or
 * otherwise followed live through a Firestore snapshot listener. Both paths write into userState.
 * The role parameter alone picks the title and the module list. The profile adds status banners,
 * plus a flag for when the role stored on the profile differs from the role requested.
 */
package app.ui.admin

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.config.AppConfig
import com.briteren.app.data.repository.RepositoryProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.repository.mapToUserProfile

import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.AppSession
import com.briteren.app.model.UserProfile

@Composable
fun AdminRolePanelScreen(userId: String, role: String, padding: PaddingValues) {
    // Non-admin sessions return here, before any profile load or listener is set up.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Solo admin puede abrir paneles de auditoria.",
                color = MaterialTheme.colorScheme.error
            )
        }
        return
    }

    val db = remember { FirebaseFirestore.getInstance() }
    val userState = remember { mutableStateOf<UserProfile?>(null) }
    val error = remember { mutableStateOf<String?>(null) }

    val context = LocalContext.current
    // Under the private provider the user is read from the server through the users repository.
    // Otherwise, keyed on userId: a new id removes the old listener and attaches one for the new
    // document, and leaving the screen removes it.
    if (AppConfig.isPrivateProvider) {
        // A new userId relaunches the read. Its result replaces userState, and a null result hides
        // the details surface.
        LaunchedEffect(userId) { userState.value = RepositoryProvider.users(context).getUser(userId) }
    } else DisposableEffect(userId) {
        val reg = db.collection("users").document(userId).addSnapshotListener { snap, ex ->
            if (ex != null) {
                // A listener error is recorded, but userState keeps the last profile it received.
                error.value = ex.message
                return@addSnapshotListener
            }
            // A null snapshot clears the profile, and that hides the details surface.
            userState.value = snap?.let { mapToUserProfile(it) }
        }
        // Removing the registration stops updates for the previous user once the key changes or
        // the screen leaves.
        onDispose { reg.remove() }
    }

    // Any role other than supervisor or delivery gets the client modules.
    val modules: List<String> = when (role) {
        "SUPERVISOR" -> listOf(
            "Clientes por envio",
            "Usuarios",
            "Mapa operativo",
            "Chat",
            "Tickets",
            "Disputas"
        )

        "DELIVERY" -> listOf(
            "Envios asignados",
            "Historial entregas",
            "QR / OTP",
            "Mapa destino",
            "Custodia y traspasos",
            "Cobro presencial y escaneo",
            "Disputas",
            "Notificaciones",
            "Chat",
            "Perfil"
        )

        else -> listOf(
            "Mis envios",
            "Recepcion de pedidos",
            "Pago presencial",
            "Crear disputa",
            "Chat",
            "Perfil"
        )
    }

    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The title shows the requested role, which can differ from the one stored on the profile.
        Text(
            text = "Panel de $role",
            style = MaterialTheme.typography.titleLarge
        )

        if (error.value != null) {
            Text(
                text = error.value ?: "",
                color = MaterialTheme.colorScheme.error
            )
        }

        // The details surface appears only once a profile has been loaded.
        userState.value?.let { user ->
            val hasVerificationAlert = user.needsDocReview ||
                user.faceMatchStatus == "MISMATCH" ||
                user.docStatus == "MISMATCH"
            // True when the stored role differs from the one opened, for example a profile with
            // role "CLIENT" viewed as "DELIVERY".
            val roleMismatch = user.role != role
            // Banners are added in this order, so an inactive, unverified delivery user gets
            // ["Usuario inactivo", "Pendiente de verificacion"].
            val banners = buildList {
                if (!user.isActive) add("Usuario inactivo")
                // Admin profiles skip both verification banners and can only get the inactive one.
                if (user.role != "ADMIN" && !user.isVerified) add("Pendiente de verificacion")
                // The alert fires when needsDocReview is set, or when either faceMatchStatus or
                // docStatus equals "MISMATCH".
                if (user.role != "ADMIN" && hasVerificationAlert) add("Alerta de documentacion")
            }
            Surface(
                modifier = Modifier.fillMaxWidth(),
                tonalElevation = 2.dp,
                shape = MaterialTheme.shapes.medium
            ) {
                RolePanelDetails(user, banners, roleMismatch, role)
            }
        }

        Text(
            text = "Modulos habilitados para este rol",
            style = MaterialTheme.typography.titleMedium
        )
        // One card per module name. The names are shown only as text, with no navigation attached.
        modules.forEach { item ->
            Card(modifier = Modifier.fillMaxWidth()) {
                // The value returned by RolePanelText(item) is invoked with the card's content
                // scope as its receiver.
                RolePanelText(item).invoke(this)
            }
        }

        Text(
            text = "Vista de control en solo lectura para auditoria administrativa.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}
