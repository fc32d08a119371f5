/*
 * Reloads the notifications feed by calling NotificationsRefresher.refresh with the given states
 * and true as the final argument, the same value markAllNotificationsReadAction passes after
 * marking all read.
 */
package notifications

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile

suspend fun refreshNotificationsForced(repository: ServerNotificationsFeedRepository, profile: UserProfile, loading: MutableState<Boolean>, errorMessage: MutableState<String?>, busy: MutableState<List<NotificationFeedItem>>) {
    NotificationsRefresher.refresh(repository, profile, loading, errorMessage, busy, true)
}
