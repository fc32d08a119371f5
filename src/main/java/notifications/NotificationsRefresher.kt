/*
 * Polls the signed-in user's notification feed once a minute into the shared latest state, and
 * renders the feed on a screen with its own loading, error and item state. start and stop own one
 * background poller on a process-wide scope. The screen loads through refresh, which also copies
 * its result into latest, so the poller and the screen feed the same value. Clicks hand the
 * screen's state to the forced-refresh and mark-read actions.
 */
package notifications

import android.content.Context
import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.NotificationFeedItem
import com.briteren.app.data.repository.ServerNotificationsFeedRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Keeps the signed-in user's notification feed fresh while the app runs, and shows the feed on the
 * notifications screen.
 */
object NotificationsRefresher {
    /**
     * 60,000 ms, so one fetch per minute.
     */
    private const val POLL_MILLIS = 60_000L

    /** The latest feed fetched for the signed-in user. */
    val latest = mutableStateOf<List<NotificationFeedItem>>(emptyList())
    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so a later start can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var poller: Job? = null

    /**
     * Calling stop first leaves at most one poller. The first fetch runs only after the first
     * delay, not at once.
     */
    fun start(currentUserId: String) {
        stop()
        // With no application context set yet, no poller starts and the call does nothing.
        val context = runtime.AppRuntime.appContext ?: return
        poller = scope.launch {
            while (isActive) {
                delay(POLL_MILLIS)
                // refreshNow catches its own failures, so a failed fetch keeps the loop running
                // until cancellation.
                refreshNow(currentUserId, context)
            }
        }
    }

    fun stop() {
        // With no poller this does nothing; setting null lets start tell whether a poller is
        // running.
        poller?.cancel()
        poller = null
    }

    /** Fetches the feed from the server; a failure keeps the last feed. */
    suspend fun refreshNow(uid: String, context: Context) {
        // A fresh repository is built on each poll, and the fetch is forced. On failure latest
        // keeps its previous list and only a warning is logged.
        runCatching { ServerNotificationsFeedRepository(context).listNotifications(uid, true) }
            .onSuccess { latest.value = it }
            .onFailure { Log.w("NOTIF", "refresh failed", it) }
    }

    suspend fun refresh(
        repository: ServerNotificationsFeedRepository,
        profile: UserProfile,
        loading: MutableState<Boolean>,
        errorMessage: MutableState<String?>,
        items: MutableState<List<NotificationFeedItem>>,
        force: Boolean,
    ) {
        // Loading goes true before the fetch and back to false in finally, so even a thrown error
        // clears it.
        loading.value = true
        try {
            items.value = repository.listNotifications(profile.id, force)
            // Mirrors the screen's fresh list into latest, which the poller also writes.
            latest.value = items.value
            errorMessage.value = null
        } catch (e: Throwable) {
            // On failure items keep their previous list, and only the message changes. A null
            // exception message falls back to the fixed text.
            errorMessage.value = e.message ?: "No se pudieron cargar las notificaciones"
        } finally {
            loading.value = false
        }
    }

    @Composable
    fun NotificationsScreen(padding: PaddingValues) {
        val context = LocalContext.current
        // Remembered, so recompositions reuse one repository for this screen.
        val repository = remember { ServerNotificationsFeedRepository(context) }
        val profile = AppSession.currentProfile()
        val scope = rememberCoroutineScope()
        val loading = remember { mutableStateOf(false) }
        val errorMessage = remember { mutableStateOf<String?>(null) }
        val items = remember { mutableStateOf<List<NotificationFeedItem>>(emptyList()) }
        // Keyed on the profile id, so it loads again, unforced, when the signed-in user changes.
        LaunchedEffect(profile.id) { refresh(repository, profile, loading, errorMessage, items, false) }
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Unlike the mark-all button, this one stays enabled while loading.
                    Button(onClick = { scope.launch { refreshNotificationsForced(repository, profile, loading, errorMessage, items) } }) {
                        Text("Actualizar")
                    }
                    OutlinedButton(
                        enabled = !loading.value,
                        onClick = { scope.launch { markAllNotificationsReadAction(repository, items, errorMessage, profile, loading) } },
                    ) { Text("Marcar todas como leidas") }
                }
                errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 8.dp)) }
            }
            items(items.value) { item ->
                Card(Modifier.padding(8.dp).clickable { scope.launch { markNotificationReadAction(repository, item, profile, loading, errorMessage, items) } }) {
                    Column(Modifier.padding(12.dp)) {
                        // Unread items are drawn in bold.
                        Text(item.title, fontWeight = if (item.read) FontWeight.Normal else FontWeight.Bold)
                        Text(item.message)
                    }
                }
            }
        }
    }
}
