/*
 * Uploads one evidence file for a dispute, sending along the current loadingState text, then
 * reloads the evidence list; any failure puts a message in errorState instead.
 */
package app.ui.dispute

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerDisputeEvidenceRepository
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeEvidence
import com.briteren.app.model.UserProfile

suspend fun UploadEvidenceJob(
  uploadingState: MutableState<Boolean>,
  repository: ServerDisputeEvidenceRepository,
  dispute: Dispute,
  profile: UserProfile,
  loadingState: MutableState<String>,
  fileUri: Uri,
  evidencesState: MutableState<List<DisputeEvidence>>,
  errorState: MutableState<String?>,
) {
  try {
    repository.uploadEvidence(
        dispute.id,
        profile.id,
        loadingState.value,
        fileUri,
    )
    // Reload the evidence list so the new upload shows up
    evidencesState.value = repository.listEvidence(dispute.id)
    // This is cleared only after both the upload and the reload succeed, so a failure keeps the
    // text.
    loadingState.value = ""
  } catch (e: Throwable) {
    errorState.value =
        e.message
            ?: "Error subiendo evidencia"
  } finally {
    // The finally block resets the flag after both success and failure.
    uploadingState.value = false
  }
}
