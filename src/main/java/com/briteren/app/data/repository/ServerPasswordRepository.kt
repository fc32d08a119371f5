package com.briteren.app.data.repository

import android.content.Context
import com.briteren.app.data.private_.PrivateServerAuthApi

/**
 * Changes the signed-in user's password on the private server. A success carries no message of its
 * own, so the screen shows its default one.
 */
class ServerPasswordRepository(context: Context) {
    private val authApi = PrivateServerAuthApi(context.applicationContext)

    suspend fun changePassword(currentPassword: String?, newPassword: String?): Result<String?> =
        authApi.changePassword(currentPassword.orEmpty(), newPassword.orEmpty()).map { null }
}
