/*
 * Shows a waiting screen while the account is not yet approved. It reads the current profile from
 * AppSession and lists which of the three document photos have no URL. It shows a warning when the
 * profile is flagged for document review or the face match failed, and offers buttons to the
 * upload and profile screens. The refresh button runs a coroutine that loads the user from the
 * auth repository into AppSession. It then checks the session status, and if the user is VERIFIED
 * it moves to the route named after the current role.
 */
package ui.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.compose.foundation.layout.PaddingValues
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.model.UserStatus
import kotlinx.coroutines.launch

@Composable
fun PendingValidationScreen(
    nav: NavController,
    paddingValues: PaddingValues = PaddingValues(0.dp)
) {
    val context = LocalContext.current
    // remember keeps a single repository instance across recompositions instead of building a new
    // one on every redraw.
    val authRepository = remember { RepositoryProvider.auth(context) }
    val scope = rememberCoroutineScope()
    // Back pops one entry off the navigation stack rather than using the default system back
    // behaviour.
    BackHandler { nav.popBackStack() }

    // The profile is read during composition, so the document list and warnings below are rebuilt
    // from it each time this function recomposes.
    val profile = AppSession.currentProfile()

    // Each of the three document URLs that is null or blank adds one label. For example, if only
    // the selfie is missing, the list holds just "Selfie". An empty list switches the text to the
    // waiting-for-approval message.
    val missingDocs = buildList {
        if (profile.docFrontUrl.isNullOrBlank()) add("Documento frente")
        if (profile.docBackUrl.isNullOrBlank()) add("Documento dorso")
        if (profile.docSelfieUrl.isNullOrBlank()) add("Selfie")
    }

    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Pendiente de validación", style = MaterialTheme.typography.titleLarge)
        if (missingDocs.isNotEmpty()) {
            Text(text = "Faltan documentos para activar la cuenta:")
            missingDocs.forEach { doc ->
                Text(text = "• $doc")
            }
            Text(text = "Tomá las fotos con buena luz y el documento completo.")
        } else {
            Text(text = "Tus documentos están cargados.")
            Text(text = "Un supervisor o admin debe aprobar tu cuenta para continuar.")
        }
        // This warning does not depend on the missing-documents check, so it can appear even when
        // all three URLs are present. The comparison with "MISMATCH" is exact and case-sensitive.
        if (profile.needsDocReview || profile.faceMatchStatus == "MISMATCH") {
            Text(
                text = "No coincide la selfie con el documento. Debes volver a subir documentación.",
                color = MaterialTheme.colorScheme.error
            )
            // The extra reason line appears only when the reason is non-null and not blank.
            profile.faceMatchReason?.takeIf { it.isNotBlank() }?.let { reason ->
                Text(text = reason, color = MaterialTheme.colorScheme.error)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Both buttons use weight(1f), so they share the row width equally.
            Button(
                onClick = { nav.navigate("profile_upload") },
                modifier = Modifier.weight(1f)
            ) {
                Text(text = "Subir documentos")
            }
            OutlinedButton(
                onClick = { nav.navigate("profile") },
                modifier = Modifier.weight(1f)
            ) {
                Text(text = "Ver perfil")
            }
        }
        Button(
            onClick = {
                scope.launch {
                    // If currentUser returns null, the session keeps its previous profile and the
                    // status check below uses the old value.
                    authRepository.currentUser()?.let { AppSession.setUser(it) }
                    // The status is read only after the profile is read again. Any status other than
                    // VERIFIED leaves the user here with no message.
                    val status = AppSession.currentUserStatus.value
                    if (status == UserStatus.VERIFIED) {
                        // The route is the lowercased role, for example "DELIVERY" becomes
                        // "delivery".
                        nav.navigate(AppSession.currentRole.value.lowercase()) {
                            // Removes everything up to and including the start screen, so Back
                            // from home cannot return to this screen.
                            popUpTo("bootstrap") { inclusive = true }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Actualizar estado")
        }
    }
}
