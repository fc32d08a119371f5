/*
 * Shows a user's uploaded images in a column, each under a Spanish caption, or a placeholder text
 * when there are none.
 */
package app.ui.supervisor

import app.ui.components.ImageFromUrl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.model.UserProfile

@Composable
fun UserProfileDocumentsContent(profile: UserProfile) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The avatar falls back to the selfie URL, so a profile with only a selfie shows the same
        // image twice: once as the profile photo and once as the selfie.
        val avatar = profile.avatar ?: profile.docSelfieUrl
        if (avatar != null) {
            Text("Foto perfil")
            ImageFromUrl(url = avatar, modifier = Modifier.fillMaxWidth())
        }
        profile.docSelfieUrl?.let {
            Text("Selfie")
            ImageFromUrl(url = it, modifier = Modifier.fillMaxWidth())
        }
        profile.docFrontUrl?.let {
            Text("Documento frente")
            ImageFromUrl(url = it, modifier = Modifier.fillMaxWidth())
        }
        profile.docBackUrl?.let {
            Text("Documento dorso")
            ImageFromUrl(url = it, modifier = Modifier.fillMaxWidth())
        }
        // avatar is null only when both the avatar and the selfie are null, so this checks that
        // all four URLs are absent.
        if (avatar == null && profile.docSelfieUrl == null && profile.docFrontUrl == null && profile.docBackUrl == null) {
            Text("Sin documentos cargados.")
        }
    }
}
