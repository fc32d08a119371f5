/*
 * Registers the current user's messaging token when a uid is present.
 */
package app.nav

import android.content.Context
import android.util.Log

import app.fcm.TokenRegistrar

internal suspend fun registerToken(
    context: Context,
    currentUid: String,
) {
    // A blank uid skips both logging and registration.
    if (currentUid.isNotBlank()) {
        Log.d("FCM", "AppNav: currentUid=$currentUid -> registerCurrentUserToken()")
        TokenRegistrar.registerCurrentUserToken(context)
    }
}
