/*
 * Uploads one profile document and, on success, writes the returned URL into the session user, in
 * the slot matching the document type. It drives two Compose states that the UI observes. upload()
 * raises the uploading flag and clears the previous error before the call. The finally block
 * lowers the flag on every exit, cancellation included. Failures are shown through the error state
 * and published as error events.
 */
package app.profile

import android.net.Uri

import kotlin.coroutines.cancellation.CancellationException

import androidx.compose.runtime.MutableState

import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerProfileRepository
import com.briteren.app.model.UserProfile

import app.logging.ErrorEventStore

class DocumentUploadAction(
    private val profileRepository: ServerProfileRepository,
    private val documentType: String,
    private val fileUri: Uri,
    private val uploadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>
) {
    suspend fun upload() {
        try {
            uploadingState.value = true
            errorState.value = null
            val url: String = profileRepository.uploadDocument(documentType, fileUri)
            // Only an exact match on "selfie", "doc_front" or "doc_back" replaces a URL. Any other
            // type still uploads but leaves all three fields unchanged.
            AppSession.setUser(
                AppSession.currentProfile().copy(
                    docSelfieUrl = if (documentType == "selfie") url else AppSession.currentProfile().docSelfieUrl,
                    docFrontUrl = if (documentType == "doc_front") url else AppSession.currentProfile().docFrontUrl,
                    docBackUrl = if (documentType == "doc_back") url else AppSession.currentProfile().docBackUrl
                )
            )
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being shown or logged as an upload
            // error.
            throw e
        } catch (e: Exception) {
            val message: String = e.message ?: "Error subiendo documento"
            errorState.value = message
            val current: UserProfile = AppSession.currentProfile()
            ErrorEventStore.publish(message, "profile_upload", current.id, current.role)
        } finally {
            uploadingState.value = false
        }
    }
}
