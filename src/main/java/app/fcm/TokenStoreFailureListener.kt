/*
 * Logs a failed token-store task with the same tag and message that TokenRegistrar uses.
 */
package app.fcm

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class TokenStoreFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.e("FCM", "token store failed", e)
    }
}
