/*
 * Renders the profile documents card from shared Compose states. Each document row shows a 96 dp
 * thumbnail when the profile state holds a URL for that slot, and a placeholder text otherwise.
 * Next to it sit buttons whose click handlers are action objects created inside remember, so they
 * survive recompositions until their keys change. Every button is disabled while the shared busy
 * state is true. The submit action receives a flag computed here from the three URLs, rather than
 * the button being disabled by it.
 */
package app.profile

import app.ui.delivery.PermissionRequestAction

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.briteren.app.data.repository.ServerProfileRepository
import com.briteren.app.model.UserProfile

import app.ui.components.ImageFromUrl

import kotlinx.coroutines.CoroutineScope

/**
 * Content of the documents card on the profile screen: one row each for the selfie and
 * both sides of the ID document, followed by the button that submits them.
 */
class ProfileDocumentsSection(
    val scope: CoroutineScope,
    val profileRepository: ServerProfileRepository,
    val onComplete: () -> Unit,
    val errorMessage: MutableState<String?>,
    val successMessage: MutableState<String?>,
    val context: Context,
    val onCameraCapture: c.k_2<*, *>,
    val onGalleryPick: c.k_2<*, *>,
    val profileState: MutableState<UserProfile>,
    val uploadingState: MutableState<Boolean>,
    val uploadErrorState: MutableState<String?>,
    val isBusyState: MutableState<Boolean>,
    val onSelfieSelected: c.k_2<*, *>,
    val onBackDocumentSelected: c.k_2<*, *>
) {
    /**
     * Reading the profile, busy and message states here ties recomposition to them. A new URL in
     * profileState therefore swaps the placeholder for the image without any extra call.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text("Documentos", style = MaterialTheme.typography.titleMedium)
            // Each message line appears only while its state is non-null. Resetting the state to
            // null removes the line on the next recomposition.
            if (errorMessage.value != null) {
                Text(errorMessage.value!!, color = MaterialTheme.colorScheme.error)
            }
            if (successMessage.value != null) {
                Text(successMessage.value!!, color = MaterialTheme.colorScheme.primary)
            }

            Text("Selfie (solo camara)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (profileState.value.docSelfieUrl != null) {
                    ImageFromUrl(profileState.value.docSelfieUrl, null, Modifier.size(96.dp))
                } else {
                    Text("No subida")
                }
                // The remember keys are only the context and the two callbacks. uploadingState and
                // uploadErrorState are captured when the action is first built and are not keys,
                // so passing different state objects later would not rebuild it.
                OutlinedButton(
                    onClick = remember(context, onCameraCapture, onGalleryPick) {
                        // The trailing integer is the only argument that differs between the three
                        // capture buttons (0, 1 and 2). The rest of the arguments are shared.
                        DocumentCaptureAction(uploadingState, context, uploadErrorState, onCameraCapture, onGalleryPick, 0)
                    },
                    enabled = !isBusyState.value,
                    content = ProfileButtonContents.selfieCapture
                )
            }

            Text("Documento (frente)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (profileState.value.docFrontUrl != null) {
                    ImageFromUrl(profileState.value.docFrontUrl, null, Modifier.size(96.dp))
                } else {
                    Text("No subida")
                }
                OutlinedButton(
                    onClick = remember(context, onCameraCapture, onGalleryPick) {
                        DocumentCaptureAction(uploadingState, context, uploadErrorState, onCameraCapture, onGalleryPick, 1)
                    },
                    enabled = !isBusyState.value,
                    content = ProfileButtonContents.frontCapture
                )
                // This action is keyed only on the callback it wraps, so it is rebuilt only when
                // that callback instance changes. The trailing integer 3 is fixed.
                OutlinedButton(
                    onClick = remember(onSelfieSelected) {
                        PermissionRequestAction(onSelfieSelected, 3)
                    },
                    enabled = !isBusyState.value,
                    content = ProfileButtonContents.frontPick
                )
            }

            Text("Documento (dorso)")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (profileState.value.docBackUrl != null) {
                    ImageFromUrl(profileState.value.docBackUrl, null, Modifier.size(96.dp))
                } else {
                    Text("No subida")
                }
                OutlinedButton(
                    onClick = remember(context, onCameraCapture, onGalleryPick) {
                        DocumentCaptureAction(uploadingState, context, uploadErrorState, onCameraCapture, onGalleryPick, 2)
                    },
                    enabled = !isBusyState.value,
                    content = ProfileButtonContents.backCapture
                )
                // The back row follows the front row's pattern: a capture action with index 2 and
                // a pick action keyed on onBackDocumentSelected with the fixed integer 4.
                OutlinedButton(
                    onClick = remember(onBackDocumentSelected) {
                        PermissionRequestAction(onBackDocumentSelected, 4)
                    },
                    enabled = !isBusyState.value,
                    content = ProfileButtonContents.backPick
                )
            }

            // For example, with the selfie and front uploaded but docBackUrl null, the flag is
            // false. The Submit button stays enabled anyway, because its enabled state depends
            // only on the busy state.
            val allDocumentsUploaded = profileState.value.docSelfieUrl != null &&
                profileState.value.docFrontUrl != null &&
                profileState.value.docBackUrl != null
            Button(
                onClick = remember(allDocumentsUploaded, scope, profileRepository, onComplete) {
                    DocumentsSubmitAction(allDocumentsUploaded, scope, errorMessage, profileRepository, onComplete, successMessage)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isBusyState.value,
                content = ProfileButtonContents.submit
            )
        }
    }
}
