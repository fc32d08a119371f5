/*
 * Resolves the latest app update, preferring the private APK release API and falling back to a
 * Firestore document only when the private provider is not configured.
 */
package com.briteren.app.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.briteren.app.data.private_.PrivateApkUpdateApi
import app.config.AppConfig
import kotlinx.coroutines.tasks.await

class ServerAppUpdateRepository(
    private val privateApkApi: PrivateApkUpdateApi = PrivateApkUpdateApi()
) {
    suspend fun load(): AppUpdateInfo? {
        // A failed fetch yields null here and falls through to the next source rather than
        // throwing.
        privateApkApi.fetchLatestRelease().getOrNull()?.let { release ->
            return AppUpdateInfo(
                release.versionCode,
                release.downloadUrl,
                release.changelog,
                "Servidor privado"
            )
        }
        if (AppConfig.isPrivateProvider) {
            return null
        }
        // Source.SERVER skips the local Firestore cache; a failed read throws from await to the
        // caller.
        val snapshot = FirebaseFirestore.getInstance()
            .collection("public")
            .document("app")
            .get(Source.SERVER)
            .await()
        // A missing or non-numeric latestVersionCode becomes null.
        return AppUpdateInfo(
            (snapshot.get("latestVersionCode") as? Number)?.toLong(),
            snapshot.getString("updateUrl"),
            snapshot.getString("message"),
            "Firebase"
        )
    }
}
