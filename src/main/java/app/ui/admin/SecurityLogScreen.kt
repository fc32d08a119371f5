/*
 * Shows admins a list of security events. Depending on AppConfig.isPrivateProvider, it either
 * loads them once from the private server or keeps a live Firestore subscription. Both paths write
 * into one remembered events state, and the column renders each event as a "type - message" line.
 * Other roles get an error text, and no loading starts.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.briteren.app.data.AppSession
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.config.AppConfig
import com.briteren.app.data.private_.PrivateServerApiClient
import org.json.JSONObject

@Composable
fun SecurityLogScreen(padding: PaddingValues) {
    val events = remember { mutableStateOf(emptyList<SecurityEvent>()) }

    // Returning here skips both effects, so nothing is fetched or subscribed to for other roles.
    if (AppSession.currentRole.value != "ADMIN") {
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            Text("Solo admin puede ver seguridad.", color = MaterialTheme.colorScheme.error)
        }
        return
    }

    Column(
        modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("Eventos de seguridad", style = MaterialTheme.typography.titleLarge)
        val context = LocalContext.current
        // The private server lists the events uploaded to it, newest first.
        if (AppConfig.isPrivateProvider) LaunchedEffect(Unit) {
            // runCatching absorbs any failure, such as a response that is not an object or one
            // with no events array, and the old events stay. One entry that lacks id, type or
            // message makes getString throw, which drops the whole batch.
            runCatching { (PrivateServerApiClient(context).get("security/events") as JSONObject).getJSONArray("events") }.onSuccess { list ->
                events.value = (0 until list.length()).map { list.getJSONObject(it) }.map { SecurityEvent(it.getString("id"), it.getString("type"), it.getString("message")) }
            }
        } else DisposableEffect(Unit) {
            // The query sorts descending and stops at 200, so the newest event is shown first.
            val reg = FirebaseFirestore.getInstance()
                .collection("security_events")
                .orderBy("createdAt", Query.Direction.DESCENDING)
                .limit(200)
                .addSnapshotListener { snap, error ->
                    if (error != null) return@addSnapshotListener
                    events.value = snap?.documents
                        ?.mapNotNull { doc ->
                            val type = doc.getString("type") ?: return@mapNotNull null
                            // Documents without type or message are dropped. A listener error keeps
                            // the events already shown.
                            val message = doc.getString("message") ?: return@mapNotNull null
                            SecurityEvent(doc.id, type, message)
                        }
                        .orEmpty()
                }
            // Removing the registration when the screen leaves composition stops later snapshots
            // from writing into state that is no longer shown.
            onDispose { reg.remove() }
        }
        // Up to 200 rows are composed at once inside a scrolling Column, not in a lazy list.
        events.value.forEach { event ->
            Text("${event.type} - ${event.message}")
        }
    }
}

/**
 * Holds one event as it is shown. The id comes from the Firestore document id or from the server's
 * id field.
 */
data class SecurityEvent(val id: String, val type: String, val message: String)
