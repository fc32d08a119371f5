/*
 * Renders one notification row: it takes the item at the given index and shows its card content in
 * a Card that is padded by 8dp and made clickable. The click handler is a GeoPair built from the
 * scope, repository, item, profile and the three states. It is remembered per row and rebuilt only
 * when the scope, repository, item or profile changes. When the composer reports that nothing
 * changed, the whole row is skipped.
 */
package notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
internal class NotificationItemContent(private val items: List<NotificationFeedItem>, private val coroutineScope: CoroutineScope, private val repository: ServerNotificationsFeedRepository, private val profile: UserProfile, private val errorMessage: MutableState<Boolean>, private val busy: MutableState<String?>, private val loading: MutableState<List<NotificationFeedItem>>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(`$this$items`: LazyItemScope, index: Int, `$composer`: Composer, `$changed`: Int) {
        var `$changed`: Int = `$changed`
        if ((`$changed` and 14) == 0) `$changed` = `$changed` or if (`$composer`.changed(`$this$items`)) 4 else 2
        if ((`$changed` and 112) == 0) `$changed` = `$changed` or if (`$composer`.changed(index)) 32 else 16
        // The row body runs unless the composer is skipping and the change flags show no changed
        // input; otherwise skipToGroupEnd keeps the previous output.
        if ((`$changed` and 731) != 146 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$changed`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // index must lie in 0 until items.size; the list builder passes items.size of this
            // same list as the count, so each index it hands in is valid.
            val item: NotificationFeedItem = items[index]
            `$composer`.startReplaceableGroup(-1635609662)
            val modifier: Modifier = Modifier.padding(8.dp)
            `$composer`.startReplaceableGroup(-1022590226)
            // The three MutableState fields are not compared, so a remembered handler keeps
            // whichever state objects it was first built with.
            val inputsChanged: Boolean = `$composer`.changedInstance(coroutineScope) or `$composer`.changedInstance(repository) or `$composer`.changed(item) or `$composer`.changed(profile)
            var onClick: Any? = `$composer`.rememberedValue()
            // rememberedValue returns Composer.Empty when nothing has been stored in this slot
            // yet, as on first composition.
            if (inputsChanged || onClick == Composer.Empty) {
                val click = GeoPair(coroutineScope, repository, item, profile, errorMessage, busy, loading)
                `$composer`.updateRememberedValue(click)
                onClick = click
            }
            `$composer`.endReplaceableGroup()
            CardKt.Card(modifier.clickable(onClick = onClick as Function0<Unit>), null, null, null, null, composableLambda(`$composer`, 1825560462, true, NotificationCardContent(item)), `$composer`, 196608, 30)
            `$composer`.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
