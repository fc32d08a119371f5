/*
 * Fetches the messaging token for the signed-in user and saves it through TokenStore.
 * registerCurrentUserToken gets the user id, awaits the token and hands it to storeToken, which
 * callers can also use directly. Fetch and store failures are logged and swallowed rather than
 * thrown.
 */
package app.fcm

import android.content.Context
import android.util.Log
import app.tokens.TokenStore
import com.google.firebase.messaging.FirebaseMessaging
import com.briteren.app.data.repository.SessionIdentityRepository
import kotlinx.coroutines.tasks.await

object TokenRegistrar {
    suspend fun registerCurrentUserToken(context: Context) {
        // Returns without doing anything when no user is signed in.
        val uid = SessionIdentityRepository(context.applicationContext).currentUserId() ?: return
        Log.d("FCM", "registerCurrentUserToken: uid=$uid")

        val token = runCatching {
            FirebaseMessaging.getInstance().token.await()
        }.onFailure {
            Log.e("FCM", "token fetch failed", it)
        }.getOrNull()

        // A failed fetch becomes null, so this one check covers both a failure and an empty token.
        if (token.isNullOrBlank()) {
            Log.w("FCM", "token is blank")
            return
        }

        storeToken(context, uid, token)
    }

    suspend fun storeToken(context: Context, uid: String, token: String) {
        if (uid.isBlank() || token.isBlank()) return
        Log.d("FCM", "registerToken: uid=$uid token_len=${token.length}")

        runCatching {
            TokenStore(context.applicationContext, 3).saveToken(uid, token)
        }.onFailure {
            Log.e("FCM", "token store failed", it)
        }
    }
}
