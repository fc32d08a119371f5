/*
 * Submits the user's documents through the repository and reports the outcome through Compose
 * states supplied by the caller. On success it sets a message and runs the optional callback. On
 * any exception it sets an error message and publishes it to the error event store with the
 * current profile's id and role.
 */
package app.profile

import androidx.compose.runtime.MutableState
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerProfileRepository
import app.logging.ErrorEventStore
import kotlinx.coroutines.CoroutineScope

class SubmitDocuments(
    private val repository: ServerProfileRepository,
    private val onSuccess: (() -> Unit)?,
    private val successMessageState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    suspend operator fun CoroutineScope.invoke() {
        try {
            repository.submitDocuments()
            successMessageState.value = "Documentacion enviada."
            // If this callback throws, the catch below reports it as a submission error.
            onSuccess?.invoke()
        } catch (e: Exception) {
            val message = e.message ?: "Error enviando documentacion"
            errorState.value = message
            val current = AppSession.currentProfile()
            ErrorEventStore.publish(
                message = message,
                screen = "profile_docs_submit",
                uid = current.id,
                role = current.role
            )
        }
    }
}
