/*
 * Signs a user in to a private HTTP server and keeps the resulting tokens in a shared session
 * store. Login and registration post JSON, and parseAndStoreSession turns the response into a
 * session that it saves. Password change and logout then read the stored access token. Every
 * public call except logout and clearSession fails at once when AppConfig.isHttpBase is false.
 * Logout and clearSession wipe the store.
 */
package com.briteren.app.data.private_

import android.content.Context
import app.config.AppConfig
import org.json.JSONObject

class PrivateServerAuthApi(context: Context) {
    /**
     * One store shared by all methods; parseAndStoreSession and changePassword write it, logout
     * and clearSession clear it.
     */
    private val store = PrivateServerSessionStore(context)

    /**
     * Returns the login session if login works, otherwise the registration result. For a new
     * email, login fails and register succeeds, so the new session is returned.
     */
    suspend fun ensureSession(
        email: String,
        password: String,
        displayName: String,
    ): Result<PrivateServerSession> {
        if (!AppConfig.isHttpBase) {
            return Result.failure(IllegalStateException("Private API disabled"))
        }
        val loginTry = syncLogin(email, password)
        if (loginTry.isSuccess) return loginTry
        // Login failed: try registering; if the account already exists (409), report the login failure instead.
        val registerTry = syncRegister(email, password, displayName)
        if (registerTry.isFailure) {
            val msg = registerTry.exceptionOrNull()?.message.orEmpty()
            // The conflict is found only by this text in the exception message, so another wording
            // would return the register failure instead.
            if (msg.contains("HTTP 409")) {
                return loginTry
            }
        }
        return registerTry
    }

    suspend fun syncLogin(email: String, password: String): Result<PrivateServerSession> {
        if (!AppConfig.isHttpBase) {
            return Result.failure(IllegalStateException("Private API disabled"))
        }
        // runCatching also catches the 2FA and missing-token exceptions from parseAndStoreSession,
        // so callers always get a failed Result rather than a throw.
        return runCatching {
            loginInternal(email, password)
        }
    }

    suspend fun syncRegister(email: String, password: String, displayName: String): Result<PrivateServerSession> {
        if (!AppConfig.isHttpBase) {
            return Result.failure(IllegalStateException("Private API disabled"))
        }
        return runCatching {
            // Email and name are trimmed but the password is sent exactly as typed.
            val endpoint = AppConfig.baseUrl + "/auth/register"
            val payload =
                JSONObject()
                    .put("email", email.trim())
                    .put("password", password)
                    .put("name", displayName.trim())
            val body = PrivateServerHttp.postJson(endpoint, payload)
            parseAndStoreSession(body)
        }
    }

    suspend fun changePassword(currentPassword: String, newPassword: String): Result<Unit> {
        if (!AppConfig.isHttpBase) return Result.failure(IllegalStateException("Private API disabled"))
        val token = store.accessToken()
        // A blank token means no stored session, so no request is made.
        if (token.isBlank()) return Result.failure(IllegalStateException("Private server session missing"))
        return runCatching {
            val endpoint = AppConfig.baseUrl + "/auth/password"
            val payload =
                JSONObject()
                    .put("currentPassword", currentPassword)
                    .put("newPassword", newPassword)
            val resp = PrivateServerHttp.requestJsonForApi("PATCH", endpoint, payload.toString(), token)
            // optString yields an empty string for a missing key, so a reply without a token keeps
            // the current one. The other stored fields are saved back unchanged.
            val newAccessToken = resp.optString("token").takeIf { !it.isBlank() } ?: token
            store.saveSession(
                accessToken = newAccessToken,
                refreshToken = store.refreshToken(),
                userId = store.userId(),
                email = store.email(),
                role = store.role(),
            )
        }.onFailure { err ->
            val msg = err.message.orEmpty()
            // Only a 401 clears the session; any other failure leaves the stored tokens in place.
            if (msg.contains("HTTP 401")) store.clear()
        }
    }

    suspend fun logout(): Result<Unit> {
        val access = store.accessToken()
        val refresh = store.refreshToken()
        // When disabled or signed out, logout only clears local state and reports success.
        if (!AppConfig.isHttpBase || access.isBlank()) {
            store.clear()
            return Result.success(Unit)
        }
        return runCatching {
            val endpoint = AppConfig.baseUrl + "/auth/logout"
            val payload = JSONObject().put("refreshToken", refresh)
            PrivateServerHttp.requestJsonForApi("POST", endpoint, payload.toString(), access)
            Unit
        }.also {
            store.clear()
        }
    }

    fun clearSession() {
        store.clear()
    }

    private suspend fun loginInternal(email: String, password: String): PrivateServerSession {
        val endpoint = AppConfig.baseUrl + "/auth/login"
        val payload =
            JSONObject()
                .put("email", email.trim())
                .put("password", password)
        val body = PrivateServerHttp.postJson(endpoint, payload)
        return parseAndStoreSession(body)
    }

    private fun parseAndStoreSession(body: JSONObject): PrivateServerSession {
        // This check comes first, so a 2FA response never stores tokens even if it contains them.
        if (body.optBoolean("requires2fa", false)) {
            throw IllegalStateException("Private server requires 2FA for this user")
        }
        val accessToken = body.optString("token")
        val refreshToken = body.optString("refreshToken")
        // Both tokens are required; otherwise nothing is saved and the call fails.
        if (accessToken.isBlank() || refreshToken.isBlank()) {
            throw IllegalStateException("Private server auth did not return tokens")
        }
        val user = body.optJSONObject("user")
        val session =
            PrivateServerSession(
                accessToken = accessToken,
                refreshToken = refreshToken,
                userId = user?.optString("id")?.takeIf { !it.isBlank() },
                email = user?.optString("email")?.takeIf { !it.isBlank() },
                role = user?.optString("role")?.takeIf { !it.isBlank() },
            )
        // Saved before returning, so later changePassword and logout calls use this session.
        store.saveSession(
            accessToken = session.accessToken,
            refreshToken = session.refreshToken,
            userId = session.userId,
            email = session.email,
            role = session.role,
        )
        return session
    }
}
