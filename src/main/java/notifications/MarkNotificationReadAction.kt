/*
 * Marks one notification read by its id, then refreshes the feed with false as the final refresh
 * argument, unlike the mark-all action, which passes true.
 */
package notifications

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile

suspend fun markNotificationReadAction(repository: ServerNotificationsFeedRepository, item: NotificationFeedItem, profile: UserProfile, loading: MutableState<Boolean>, errorMessage: MutableState<String?>, busy: MutableState<List<NotificationFeedItem>>) {
    try {
        repository.markRead(item.id)
    } catch (e: Throwable) {
        // A failed mark is ignored; the feed is refreshed either way.
    }
    // busy goes in the same slot where markAllNotificationsReadAction passes its items list.
    NotificationsRefresher.refresh(repository, profile, loading, errorMessage, busy, false)
}
