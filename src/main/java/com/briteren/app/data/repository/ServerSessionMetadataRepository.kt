/*
 * Records which device a user signed in from. The Android ID and a manufacturer-plus-model string
 * go either as a PATCH to the private server's users/{uid}/session path or into the Firestore
 * users document, depending on AppConfig.isPrivateProvider.
 */
package com.briteren.app.data.repository

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.briteren.app.data.private_.PrivateServerApiClient
import org.json.JSONObject
import app.config.AppConfig

class ServerSessionMetadataRepository(private val context: Context) {
    private val apiClient = PrivateServerApiClient(context)

    suspend fun touch(uid: String) {
        if (uid.isBlank()) return

        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // trim drops the edge space when one part is empty, so an empty manufacturer with model
        // "Pixel" gives "Pixel".
        val model = "${Build.MANUFACTURER} ${Build.MODEL}".trim()

        if (AppConfig.isPrivateProvider) {
            apiClient.patch(
                path = "users/$uid/session",
                body = JSONObject()
                    .put("deviceId", androidId)
                    .put("deviceModel", model)
                    .put("clientTimeMs", System.currentTimeMillis()),
            )
            // Returning here keeps the private-provider path from also writing to Firestore.
            return
        }

        // The merge only writes these three fields and keeps the rest of users/{uid}, such as
        // role. lastLogin takes the server's time, unlike clientTimeMs on the private path.
        FirebaseFirestore.getInstance().collection("users").document(uid)
            .set(
                mapOf(
                    "deviceId" to androidId,
                    "deviceModel" to model,
                    "lastLogin" to FieldValue.serverTimestamp(),
                ),
                SetOptions.merge(),
            )
    }
}
