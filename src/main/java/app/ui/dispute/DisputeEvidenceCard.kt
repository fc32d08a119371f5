/*
 * Shows one piece of dispute evidence as a padded column with 6 dp gaps; the image and note appear
 * only when non-blank.
 */
package app.ui.dispute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.ImageFromUrl
import com.briteren.app.model.DisputeEvidence

@Composable
fun DisputeEvidenceCard(evidence: DisputeEvidence) {
  Column(
      modifier = Modifier.padding(12.dp),
      verticalArrangement = Arrangement.spacedBy(6.dp),
  ) {
    if (!evidence.url.isNullOrBlank()) {
      ImageFromUrl(url = evidence.url, modifier = Modifier.fillMaxWidth())
    }
    if (!evidence.note.isNullOrBlank()) {
      Text("Nota: ${evidence.note}")
    }
    // This line is shown even when both url and note are null or blank, so the card is never
    // empty.
    Text("Subido por: ${evidence.uploadedBy}")
  }
}
