/*
 * Sends one SecurityEvent for a user as JSON to the private server's security/events path.
 * runCatching swallows every failure, a failed client cast included, so upload never throws and
 * reports nothing.
 */
package app.security

import com.briteren.app.data.private_.PrivateServerApiClient
import org.json.JSONObject
import services.AppServices

class SecurityEventUploader(
    private val repository: AppServices,
    private val userId: String,
    private val event: SecurityEvent,
) {
    suspend fun upload() {
        runCatching {
            val client = repository.privateApiClient as PrivateServerApiClient
            // These keys match the Firestore payload built in SecurityLogger, minus createdAt.
            val payload =
                JSONObject()
                    .put("uid", userId)
                    .put("type", event.type)
                    .put("message", event.message)
                    .put("ts", event.timestamp)
            client.post("security/events", payload)
        }
    }
}
