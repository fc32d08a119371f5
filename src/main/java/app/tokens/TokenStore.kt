package app.tokens

import android.content.Context
import app.config.AppConfig
import com.briteren.app.data.private_.PrivateServerApiClient
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

/**
 * Keeps a user's push token where the backend reads it: the private server, or the user's
 * Firestore document. Calls are tagged with the app's version.
 */
class TokenStore(private val context: Context, private val version: Int) {
    suspend fun saveToken(uid: String, token: String) {
        if (AppConfig.isPrivateProvider) {
            PrivateServerApiClient(context).post(
                "users/$uid/push-token",
                JSONObject().put("token", token).put("platform", "android").put("version", version)
            )
            return
        }
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(mapOf("fcmToken" to token, "fcmTokenUpdatedAt" to FieldValue.serverTimestamp()), SetOptions.merge())
            .await()
    }
}
