/*
 * Keeps the private server session in a private SharedPreferences file and reads each field back
 * on its own. saveSession writes all five keys in one edit, and clear removes every key in the
 * file. Missing tokens read as empty strings, while a missing user id, email or role reads as
 * null.
 */
package com.briteren.app.data.private_

import android.content.Context

data class PrivateServerSession(
    val accessToken: String,
    val refreshToken: String,
    val userId: String?,
    val email: String?,
    val role: String?,
)

/**
 * The private server's session (tokens and user), kept in the app's preferences across starts.
 */
class PrivateServerSessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("private_server_session", Context.MODE_PRIVATE)

    fun accessToken(): String = prefs.getString("access_token", "").orEmpty()
    fun refreshToken(): String = prefs.getString("refresh_token", "").orEmpty()
    fun userId(): String? = prefs.getString("user_id", null)
    fun email(): String? = prefs.getString("email", null)
    fun role(): String? = prefs.getString("role", null)
    /**
     * Whitespace-only tokens count as absent.
     */
    fun hasAccessToken(): Boolean = accessToken().isNotBlank()

    fun saveSession(accessToken: String, refreshToken: String, userId: String?, email: String?, role: String?) {
        // apply writes to disk asynchronously; reads in the same process see the new values at
        // once.
        prefs.edit()
            .putString("access_token", accessToken)
            .putString("refresh_token", refreshToken)
            .putString("user_id", userId)
            .putString("email", email)
            .putString("role", role)
            .apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }
}
