/*
 * Marks all items currently in items as read, then reloads the feed whether or not that succeeded.
 */
package notifications

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile

suspend fun markAllNotificationsReadAction(repository: ServerNotificationsFeedRepository, items: MutableState<List<NotificationFeedItem>>, errorMessage: MutableState<String?>, profile: UserProfile, loading: MutableState<Boolean>) {
    try {
        repository.markAllRead(items.value)
    } catch (e: Throwable) {
        // A null exception message is replaced by the fixed text, so errorMessage always gets a
        // non-null value here.
        errorMessage.value = e.message ?: "No se pudieron marcar como leidas"
    }
    NotificationsRefresher.refresh(repository, profile, loading, errorMessage, items, true)
}
