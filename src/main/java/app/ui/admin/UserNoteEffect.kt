/*
 * Holds two one-argument callbacks in one class, selected by kind. Kind 0 stores a note for a
 * user, and any other kind starts observing the current user's profile. The first and second slots
 * are cast per branch, so the values must match the kind.
 */
package app.ui.admin

import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.map.CloseableEffectResult
import app.nav.FeatureFlagListenerEffect
import app.nav.NavBuilderAction
import com.briteren.app.data.repository.CurrentUserProfileSync
import com.briteren.app.model.UserProfile

class UserNoteEffect(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Stores the typed rejection note for the user.
            0 -> {
                val reasonsMap = first as SnapshotStateMap<String, String>
                val u = second as UserProfile
                val text = p1 as String
                // Keyed by user id, so a newer note replaces an older one. RejectUserAction reads
                // this same key.
                reasonsMap[u.id] = text
                return Unit
            }

            // Observes the current user's profile while the effect is active.
            else -> {
                val currentUserId = first as String
                val currentUserProfileSync = second as CurrentUserProfileSync
                // A blank id returns FeatureFlagListenerEffect(0) without observing. Otherwise the
                // closeable from observe is wrapped in CloseableEffectResult.
                return if (currentUserId.isBlank()) FeatureFlagListenerEffect(0) else {
                    val closeable = currentUserProfileSync.observe(currentUserId, NavBuilderAction(1))
                    CloseableEffectResult(closeable, 4)
                }
            }
        }
    }
}
