/*
 * Renders one user's audit card: the email, then each document image that has a URL, in full-width
 * rows spaced 8 dp apart.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.ui.components.ImageFromUrl

import com.briteren.app.model.UserProfile

class UserAuditContent(private val profile: UserProfile) {
  @Composable
  operator fun invoke() {
val spacing = Arrangement.spacedBy(8.dp)
Column(modifier = Modifier, verticalArrangement = spacing, horizontalAlignment = Alignment.Start, content = { Text(profile.email)
val docSelfieUrl = profile.docSelfieUrl
if (docSelfieUrl != null) {
  // With contentDescription null, accessibility services treat the image as decorative.
  ImageFromUrl(url = docSelfieUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
}
val docFrontUrl = profile.docFrontUrl
if (docFrontUrl != null) {
  ImageFromUrl(url = docFrontUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
}
val docBackUrl = profile.docBackUrl
if (docBackUrl != null) {
  ImageFromUrl(url = docBackUrl, contentDescription = null, modifier = Modifier.fillMaxWidth())
}})
}
}
