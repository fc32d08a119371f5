/*
 * Records each event in an observable in-memory list, then forwards it to the private server or to
 * Firestore. Forwarding happens only after appContext is assigned and a user id is available;
 * events logged before then stay local.
 */
package app.security

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.config.AppConfig
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.repository.SessionIdentityRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import services.AppServices

object SecurityLogger {
    @JvmField
    val events: SnapshotStateList<SecurityEvent> = mutableStateListOf()

    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun log(
        type: String?,
        message: String
    ) {
        val event = SecurityEvent(type = type, message = message)
        events.add(event)
        // The event is already in the list when remote sending is skipped here.
        val context = appContext ?: return
        val sessionRepository = AppServices(context, 9)
        val uid =
            (sessionRepository.sessionIdentityRepository as SessionIdentityRepository).currentUserId() ?: return
        if (AppConfig.isPrivateProvider) {
            val uploader = SecurityEventUploader(sessionRepository, uid, event)
            // Sending runs on a detached IO coroutine that nothing keeps or awaits, and the
            // uploader swallows its own failures.
            CoroutineScope(Dispatchers.IO).launch { uploader.upload() }
        } else {
            // Both the client time in ts and a server-assigned createdAt are stored.
            val payload = mapOf(
                "uid" to uid,
                "type" to event.type,
                "message" to event.message,
                "ts" to event.timestamp,
                "createdAt" to FieldValue.serverTimestamp()
            )
            // The task returned by add is not observed, so write failures go unreported.
            FirebaseFirestore.getInstance().collection("security_events").add(payload)
        }
    }
}
