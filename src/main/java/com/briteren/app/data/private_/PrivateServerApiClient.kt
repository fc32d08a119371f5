/*
 * Builds full URLs under AppConfig.apiServer and passes each JSON or multipart request to
 * PrivateServerHttp. The access token from PrivateServerSessionStore is attached only when the
 * call asks for authentication. Every verb defaults to authenticated. A blank stored token results
 * in a null bearer rather than an error.
 */
package com.briteren.app.data.private_

import android.content.Context
import app.config.AppConfig
import org.json.JSONObject

/**
 * Cliente JSON para o servidor em [AppConfig.apiServer], enviando Bearer quando autenticado.
 */
class PrivateServerApiClient(context: Context) {
    private val store = PrivateServerSessionStore(context)

    /**
     * Gives null when authentication is off or when the stored token is blank.
     */
    private fun bearerToken(authenticated: Boolean): String? {
        if (!authenticated) return null
        val t = store.accessToken()
        return t.takeIf { !it.isBlank() }
    }

    private fun url(path: String): String {
        // Trims whitespace and then the outer slashes, so " /apk/x/ " becomes apiServer + "/apk/x"
        // with one joining slash.
        val p = path.trim().trim('/')
        return AppConfig.apiServer + "/" + p
    }

    suspend fun get(path: String, authenticated: Boolean = true) =
        PrivateServerHttp.getJson(url(path), bearerToken(authenticated))

    suspend fun post(path: String, body: JSONObject, authenticated: Boolean = true) =
        PrivateServerHttp.postJson(url(path), body, bearerToken(authenticated))

    suspend fun put(path: String, body: JSONObject, authenticated: Boolean = true) =
        PrivateServerHttp.putJson(url(path), body, bearerToken(authenticated))

    suspend fun patch(path: String, body: JSONObject, authenticated: Boolean = true) =
        PrivateServerHttp.patchJson(url(path), body, bearerToken(authenticated))

    suspend fun delete(path: String, authenticated: Boolean = true) =
        PrivateServerHttp.deleteJson(url(path), bearerToken(authenticated))

    suspend fun postMultipart(
        path: String,
        fields: Map<String, String>,
        fieldName: String,
        fileName: String,
        contentType: String,
        fileBytes: ByteArray,
        authenticated: Boolean = true
    ) = PrivateServerHttp.postMultipart(
        url = url(path),
        fields = fields,
        fileFieldName = fieldName,
        fileName = fileName,
        contentType = contentType,
        fileBytes = fileBytes,
        bearer = bearerToken(authenticated)
    )

    /**
     * Only checks the local store for a token and never contacts the server.
     */
    fun hasSession(): Boolean = store.hasAccessToken()
}
