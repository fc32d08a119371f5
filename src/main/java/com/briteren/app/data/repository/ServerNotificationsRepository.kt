/*
 * Creates one notification for a user, on the private server or in Firestore as
 * AppConfig.isPrivateProvider selects, and a blank userId sends nothing. The Firestore document
 * carries the userId, title, message, read and createdAt fields that
 * ServerNotificationsFeedRepository queries and maps.
 */
package com.briteren.app.data.repository

import android.content.Context
import app.config.AppConfig
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateServerApiClient
import kotlinx.coroutines.tasks.await
import org.json.JSONObject

class ServerNotificationsRepository(context: Context) {
    private val apiClient = PrivateServerApiClient(context)

    suspend fun send(userId: String, title: String, message: String) {
        if (userId.isBlank()) return
        val backend = AppConfig.backend
        if (AppConfig.isPrivateProvider) {
            apiClient.post(
                path = "notifications",
                body = JSONObject()
                    .put("userId", userId)
                    .put("title", title)
                    .put("message", message)
            )
            // Returning here keeps the Firestore write from also running after the server post.
            return
        }
        // add creates a document with a generated id. createdAt uses the server timestamp, so the
        // feed's newest-first ordering follows server time, not the device clock.
        FirebaseFirestore.getInstance().collection("notifications")
            .add(
                mapOf(
                    "userId" to userId,
                    "title" to title,
                    "message" to message,
                    "read" to false,
                    "createdAt" to FieldValue.serverTimestamp()
                )
            )
            .await()
    }
}
