/*
 * Shows a user's identity images stacked under Spanish labels and skips each URL that is null.
 * When no image is available at all, it shows a placeholder text instead.
 */
package app.ui.admin

import app.ui.components.ImageFromUrl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.unit.dp
import com.briteren.app.model.UserProfile

@Composable
internal fun UserDocumentsContent(profile: UserProfile) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The profile photo prefers the avatar and falls back to the selfie. When there is no
        // avatar, the same selfie image appears twice, under both "Foto perfil" and "Selfie".
        val selfie = profile.avatar ?: profile.docSelfieUrl
        selfie?.let { url ->
            Text("Foto perfil")
            ImageFromUrl(url, null, Modifier.fillMaxWidth())
        }
        profile.docSelfieUrl?.let { url ->
            Text("Selfie")
            ImageFromUrl(url, null, Modifier.fillMaxWidth())
        }
        profile.docFrontUrl?.let { url ->
            Text("Documento frente")
            ImageFromUrl(url, null, Modifier.fillMaxWidth())
        }
        profile.docBackUrl?.let { url ->
            Text("Documento dorso")
            ImageFromUrl(url, null, Modifier.fillMaxWidth())
        }
        // Selfie is null only if both the avatar and docSelfieUrl are null. So this holds exactly
        // when none of the four blocks above was shown.
        if (selfie == null && profile.docSelfieUrl == null && profile.docFrontUrl == null && profile.docBackUrl == null) {
            Text("Sin documentos cargados.")
        }
    }
}
