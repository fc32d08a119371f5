/*
 * Pulls the latest document image URLs from the server and copies them into the session's current
 * profile, keeping every other profile field.
 */
package app.profile

import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.ServerProfileRepository
import kotlinx.coroutines.CoroutineScope

class RefreshProfile(
    private val repository: ServerProfileRepository
) {
    suspend operator fun CoroutineScope.invoke() {
        // A failed refresh leaves the current profile untouched.
        runCatching { repository.refreshDocuments() }
            .onSuccess { docs ->
                val current = AppSession.currentProfile()
                // The returned triple maps in order: first to the selfie URL, second to the front
                // URL, third to the back URL.
                AppSession.setUser(
                    current.copy(
                        docSelfieUrl = docs.first,
                        docFrontUrl = docs.second,
                        docBackUrl = docs.third
                    )
                )
            }
    }
}
