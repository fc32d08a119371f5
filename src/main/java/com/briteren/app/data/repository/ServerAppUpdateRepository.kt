package com.briteren.app.data.repository

import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.private_.PrivateApkUpdateApi
import app.config.AppConfig
import kotlinx.coroutines.tasks.await

class ServerAppUpdateRepository(
    private val privateApkApi: PrivateApkUpdateApi = PrivateApkUpdateApi()
) {
    suspend fun load(): AppUpdateInfo? {
        // The private server is always tried first. A failed fetch falls through instead of
        // throwing.
        privateApkApi.fetchLatestRelease().getOrNull()?.let { release ->
            return AppUpdateInfo(
                release.versionCode,
                release.downloadUrl,
                release.changelog,
                "Servidor privado"
            )
        }
        // A private provider never falls back to Firebase, so null here means no update info.
        if (AppConfig.isPrivateProvider) {
            return null
        }
        val snapshot = FirebaseFirestore.b()
            .a("public")
            .l("app")
            .d(1)
            .await()
        // A missing version field gives a null version code rather than an error.
        return AppUpdateInfo(
            snapshot.j(Number::class.java, "latestVersionCode")?.toLong(),
            snapshot.h("updateUrl"),
            snapshot.h("message"),
            "Firebase"
        )
    }
}
