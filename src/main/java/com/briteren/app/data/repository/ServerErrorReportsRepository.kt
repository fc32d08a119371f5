/*
 * Sends an error report to one of two backends, chosen by AppConfig.isPrivateProvider: a JSON POST
 * to the private server, or a new document in Firestore's error_reports collection. Both carry the
 * same fields plus fixed appVersion and versionCode literals. Only the Firestore record gets a
 * server-side createdAt timestamp.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class ServerErrorReportsRepository(context: Context) {
    /**
     * Holding the application context keeps the repository from retaining an Activity.
     */
    private val apiClient = PrivateServerApiClient(context.applicationContext)

    suspend fun submit(uid: String, role: String, screen: String, message: String, details: String) {
        val config = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            val body = JSONObject()
                .put("uid", uid)
                .put("role", role)
                .put("screen", screen)
                .put("message", message)
                .put("details", details)
                .put("appVersion", "3.3.0")
                .put("versionCode", 29)
            // The early return keeps the report from also being written to Firestore.
            apiClient.post("error-reports", body)
            return
        }

        FirebaseFirestore.getInstance()
            .collection("error_reports")
            .add(
                mapOf(
                    "uid" to uid,
                    "role" to role,
                    "screen" to screen,
                    "message" to message,
                    "details" to details,
                    "appVersion" to "3.3.0",
                    "versionCode" to 29,
                    "createdAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
    }
}
