/*
 * Sends JSON and multipart requests to the private server and turns each answer into a JSONObject.
 * Every public method ends in execute, which runs the blocking OkHttp call on the IO dispatcher,
 * adds a Bearer header when a token is given, and throws on any non-2xx status. The verb helpers
 * only choose the method and turn the body into text, while postMultipart builds a form body
 * instead. All calls share one client.
 */
package com.briteren.app.data.private_

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * JSON over HTTP to the private server. A non-2xx answer throws with "HTTP <code>" and the body the
 * server sent (its error code among it), which the callers match.
 */
object PrivateServerHttp {
    /**
     * A single client shared by every request, so all calls use the same OkHttp connection pool
     * and dispatcher.
     */
    private val client = OkHttpClient()
    /**
     * Used for JSON bodies and also for the empty body that execute substitutes.
     */
    private val json = "application/json; charset=utf-8".toMediaType()

    suspend fun getJson(url: String, bearer: String? = null): JSONObject = requestJsonForApi("GET", url, null, bearer)

    suspend fun postJson(url: String, body: JSONObject, bearer: String? = null): JSONObject =
        requestJsonForApi("POST", url, body.toString(), bearer)

    suspend fun putJson(url: String, body: JSONObject, bearer: String? = null): JSONObject =
        requestJsonForApi("PUT", url, body.toString(), bearer)

    suspend fun patchJson(url: String, body: JSONObject, bearer: String? = null): JSONObject =
        requestJsonForApi("PATCH", url, body.toString(), bearer)

    suspend fun deleteJson(url: String, bearer: String? = null): JSONObject = requestJsonForApi("DELETE", url, null, bearer)

    /**
     * A null body is passed on as no body, and execute decides whether to replace it with an empty
     * one.
     */
    suspend fun requestJsonForApi(method: String, url: String, body: String?, token: String?): JSONObject =
        execute(method, url, body?.toRequestBody(json), token)

    suspend fun postMultipart(
        url: String,
        fields: Map<String, String>,
        fileFieldName: String,
        fileName: String,
        contentType: String,
        fileBytes: ByteArray,
        bearer: String? = null
    ): JSONObject {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Text fields are added before the file part, in the map's iteration order.
        fields.forEach { (k, v) -> form.addFormDataPart(k, v) }
        form.addFormDataPart(fileFieldName, fileName, fileBytes.toRequestBody(contentType.toMediaType()))
        return execute("POST", url, form.build(), bearer)
    }

    private suspend fun execute(method: String, url: String, body: RequestBody?, bearer: String?): JSONObject =
        withContext(Dispatchers.IO) {
            // OkHttp refuses a null body for POST, PUT and PATCH and refuses any body for GET, so
            // a missing body becomes an empty JSON body except for GET and DELETE.
            val request = Request.Builder().url(url)
                .method(method, body ?: if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody(json))
            // A null or blank token sends no Authorization header, so the request goes out
            // unauthenticated.
            if (!bearer.isNullOrBlank()) request.header("Authorization", "Bearer $bearer")
            // use closes the response, and with it the body stream, on both return and throw.
            client.newCall(request.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}: $text")
                // An empty answer such as a 204 gives an empty object; non-JSON text makes the
                // JSONObject constructor throw JSONException.
                if (text.isBlank()) JSONObject() else JSONObject(text)
            }
        }
}
