/*
 * Supplies two bodies chosen by caseIndex. Case 0 is a DisposableEffect that starts one feed
 * refresh in coroutineScope when the effect enters. Any other value fills a LazyColumn with a
 * header item followed by one row per notification. The rows are built from a snapshot of
 * notifications.value taken when this lambda runs.
 */
package notifications

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.ui.chat.ListIndexAccessor
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The first and third states are passed on in the order each case was built with, so their contents depend on the case.
@Suppress("UNCHECKED_CAST")
internal class NotificationsScreenContent(private val coroutineScope: CoroutineScope, private val repository: ServerNotificationsFeedRepository, private val profile: UserProfile, private val notifications: MutableState<*>, private val busy: MutableState<String?>, private val loading: MutableState<*>, private val caseIndex: Int) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (caseIndex) {
            0 -> {
                val `$this$DisposableEffect`: DisposableEffectScope = p1 as DisposableEffectScope
                // The launched refresh belongs to coroutineScope, and dispose below does nothing,
                // so leaving the effect does not cancel it.
                coroutineScope.launch {
                    // Generic casts on MutableState are unchecked, so a state holding another type
                    // fails only when its value is later used as the wrong type.
                    NotificationsRefresher.refresh(repository, profile, notifications as MutableState<Boolean>, busy, loading as MutableState<List<NotificationFeedItem>>, false)
                }
                object : DisposableEffectResult {
                    override fun dispose() {
                    }
                }
            }
            else -> {
                val `$this$LazyColumn`: LazyListScope = p1 as LazyListScope
                `$this$LazyColumn`.item(content = composableLambdaInstance(-1488133430, true, NotificationsHeaderContent(coroutineScope, repository, profile, notifications as MutableState<List<NotificationFeedItem>>, busy, loading as MutableState<Boolean>)) as @Composable LazyItemScope.() -> Unit)
                // The item count, the contentType and the row content all use this same list, so
                // the indices handed to NotificationItemContent stay within it.
                val items: List<NotificationFeedItem> = notifications.value as List<NotificationFeedItem>
                // key is null, so rows are identified by position rather than by notification.
                `$this$LazyColumn`.items(count = items.size, key = null, contentType = ListIndexAccessor(items = items, caseIndex = 6), itemContent = composableLambdaInstance(-632812321, true, NotificationItemContent(items, coroutineScope, repository, profile, loading as MutableState<Boolean>, busy, notifications as MutableState<List<NotificationFeedItem>>)) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
        }
    }
}
