/*
 * Sends the error event's fields plus the user's trimmed note to the repository, then clears the
 * stored error event whatever the outcome.
 */
package app.ui.shared

import androidx.compose.runtime.MutableState
import app.logging.ErrorEvent
import app.logging.ErrorEventStore
import com.briteren.app.data.repository.ServerErrorReportsRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ErrorReportSubmitCoroutine(
    repository: ServerErrorReportsRepository,
    form: ErrorEvent,
    messageState: MutableState<String>
) {
    try {
        repository.submit(
            uid = form.uid,
            role = form.role,
            screen = form.screen,
            message = form.message,
            details = messageState.value.trim()
        )
    } catch (t: Throwable) {
        // A failed submission is ignored; the pending error is cleared either way.
    }
    ErrorEventStore.errorEvent.value = null
}
