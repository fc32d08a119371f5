/*
 * Shows the signed-in user's profile with editable name and phone, and lets the user upload a
 * selfie and the front and back of an identity document from the camera or the gallery. User data
 * comes from AppSession.currentUser, and local edit fields are re-seeded from it whenever the user
 * changes. A camera capture is a multi-step round trip: onDocumentCaptureRequested records the
 * document type, then either launches the camera directly or asks for camera permission first, and
 * the launcher callbacks read that stored type and URI back. Every capture or pick ends in
 * uploadDocument, which reports through the shared uploadingDoc and actionError states the UI
 * renders. When requireDocuments is true, only the document card is shown.
 */
package app.profile

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerProfileRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun ProfileScreen(
    padding: PaddingValues,
    requireDocuments: Boolean = false,
    onBack: (() -> Unit)? = null
) {
    // Delegating to the session's state makes the screen recompose whenever the current user is
    // replaced.
    val user by AppSession.currentUser
    // Name and phone are remembered copies so typing is not overwritten on each recomposition; the
    // effect below re-seeds them when the stored values change, discarding unsaved edits.
    val nameState = remember { mutableStateOf(user.name) }
    val phoneState = remember { mutableStateOf(user.phone) }
    val uploadingDoc = remember { mutableStateOf(false) }
    val actionError = remember { mutableStateOf<String?>(null) }
    val actionSuccess = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val repository = remember { ServerProfileRepository(context) }
    // documentUri and activeDocType are set before the camera or permission screen opens and read
    // back in the launcher callbacks, because those callbacks only receive a success or granted
    // flag.
    val documentUri = remember { mutableStateOf<Uri?>(null) }
    val activeDocType = remember { mutableStateOf<String?>(null) }
    val showStatusDialog = remember { mutableStateOf(false) }

    LaunchedEffect(user.id, user.name, user.phone) {
        nameState.value = user.name
        phoneState.value = user.phone
    }

    // TakePicture writes the photo into the URI passed to launch, so the callback uploads that
    // same stored URI, and only when the capture reported success.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        val uri = documentUri.value
        val docType = activeDocType.value
        if (success && uri != null && docType != null) {
            uploadDocument(scope, actionError, repository, uploadingDoc, docType, uri)
        }
    }

    // When permission is granted, the capture continues for the type that was pending when the
    // request started. If no type is stored, nothing is launched.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            val docType = activeDocType.value
            if (docType != null) {
                val uri = createDocumentUri(context, docType)
                documentUri.value = uri
                cameraLauncher.launch(uri)
            }
        }
        else {
            // Camera permission was denied: offer to ask again
            showStatusDialog.value = true
        }
    }

    // The gallery pickers hard-code their document type and need no camera permission; a null URI
    // means the user backed out, so nothing is uploaded.
    val frontGalleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            uploadDocument(scope, actionError, repository, uploadingDoc, "doc_front", uri)
        }
    }

    val backGalleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            uploadDocument(scope, actionError, repository, uploadingDoc, "doc_back", uri)
        }
    }

    // Keyed only on user.id, so this runs on first composition and again only when a different
    // user is in session, not on every profile field change.
    LaunchedEffect(user.id) {
        RefreshProfile(repository).apply { invoke() }
    }

    // The Retry button re-requests permission while activeDocType still holds the type, so a later
    // grant resumes the same capture.
    if (showStatusDialog.value) {
        AlertDialog(
            onDismissRequest = { showStatusDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showStatusDialog.value = false
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }) { Text("Reintentar") }
            },
            dismissButton = {
                TextButton(onClick = { showStatusDialog.value = false }) { Text("Cancelar") }
            },
            title = { Text("Permiso de camara") },
            text = { Text("Se necesita acceso a la camara para fotografiar los documentos.") }
        )
    }

    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            if (requireDocuments) "Documentos requeridos" else "Perfil",
            style = MaterialTheme.typography.titleLarge
        )
        // Documents-only mode hides the profile details and the save button but keeps the document
        // card below.
        if (!requireDocuments) {
            Text("ROL: ${user.role}")
            Text("Activo: ${if (user.isActive) "Si" else "No"}")
            Text("Documentos: ${if (user.isVerified) "Verificados" else "Pendientes"}")
            Text("Ultimo login: ${user.lastLogin}")
            OutlinedTextField(value = nameState.value, onValueChange = { nameState.value = it }, label = { Text("Nombre") })
            // The email field is disabled with a no-op change handler, so it can be displayed but
            // not edited.
            OutlinedTextField(value = user.email, onValueChange = { }, enabled = false, label = { Text("Email") })
            OutlinedTextField(value = phoneState.value, onValueChange = { phoneState.value = it }, label = { Text("Telefono") })
            Button(
                onClick = {
                    scope.launch {
                        // Both messages are cleared first, so a result from an earlier save or
                        // upload does not linger next to the new one.
                        actionError.value = null
                        actionSuccess.value = null
                        // Saves on the server, then shows the saved values as the session's own.
                        UpdateProfile(repository, nameState, phoneState, actionSuccess, actionError).apply { invoke() }
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Guardar") }
        }
        else {
            Text("Para activar tu cuenta debes subir selfie y documento (frente y dorso).")
        }
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // All capture and pick buttons are disabled while an upload is running, so these
                // buttons cannot start a second upload until the first one finishes.
                Button(
                    onClick = {
                        onDocumentCaptureRequested(context, activeDocType, documentUri, cameraLauncher, permissionLauncher, "selfie")
                    },
                    enabled = !uploadingDoc.value
                ) { Text("Tomar selfie") }
                Button(
                    onClick = {
                        onDocumentCaptureRequested(context, activeDocType, documentUri, cameraLauncher, permissionLauncher, "doc_front")
                    },
                    enabled = !uploadingDoc.value
                ) { Text("Foto del documento (frente)") }
                Button(
                    onClick = { frontGalleryLauncher.launch("image/*") },
                    enabled = !uploadingDoc.value
                ) { Text("Elegir frente de galeria") }
                Button(
                    onClick = {
                        onDocumentCaptureRequested(context, activeDocType, documentUri, cameraLauncher, permissionLauncher, "doc_back")
                    },
                    enabled = !uploadingDoc.value
                ) { Text("Foto del documento (dorso)") }
                Button(
                    onClick = { backGalleryLauncher.launch("image/*") },
                    enabled = !uploadingDoc.value
                ) { Text("Elegir dorso de galeria") }
                if (uploadingDoc.value) {
                    Text("Subiendo documento...")
                }
                // actionError is shared by saving and uploading, so it shows whichever of them
                // wrote to it last.
                actionError.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                actionSuccess.value?.let { Text(it) }
                // The back button appears only when the caller supplies onBack.
                if (onBack != null) {
                    Button(onClick = onBack) { Text("Volver") }
                }
            }
        }
    }
}

/**
 * createTempFile adds a unique random part to the name, so type "doc_front" yields a cache file
 * such as doc_front_<random>.jpg. Repeated captures never reuse a file.
 */
fun createDocumentUri(context: Context, type: String): Uri {
    val file = File.createTempFile("doc_${type}_", ".jpg", context.cacheDir)
    // The authority must match a FileProvider declared as packageName plus ".fileprovider" whose
    // paths include the cache directory; otherwise getUriForFile throws.
    return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}

fun uploadDocument(
    scope: CoroutineScope,
    actionError: MutableState<String?>,
    repository: ServerProfileRepository,
    uploadingDoc: MutableState<Boolean>,
    type: String,
    uri: Uri
) {
    // In preview mode, the upload is refused with a message before any coroutine starts, and
    // uploadingDoc is never set.
    if (AppSession.previewMode.value) {
        actionError.value = "Modo auditoria: no se suben documentos."
        return
    }
    // The coroutine belongs to the screen's composition scope, so it is cancelled if the screen
    // leaves composition.
    scope.launch {
        uploadingDoc.value = true
        actionError.value = null
        try {
            repository.uploadDocument(type, uri)
        } catch (e: Exception) {
            // The exception's message is shown as-is. A successful upload sets no success message
            // here.
            actionError.value = e.message
        } finally {
            // The finally block resets the flag after success, failure or cancellation, so the
            // buttons are always re-enabled.
            uploadingDoc.value = false
        }
    }
}

fun onDocumentCaptureRequested(
    context: Context,
    activeDocType: MutableState<String?>,
    documentUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    type: String
) {
    // The type is stored before branching, because the permission callback has no other way to
    // learn which document is being captured.
    activeDocType.value = type
    // If permission is already held, a fresh file URI is created and the camera opens at once.
    // Otherwise the flow continues in permissionLauncher's callback.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        val uri = createDocumentUri(context, type)
        documentUri.value = uri
        cameraLauncher.launch(uri)
    }
    else {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }
}
