/*
 * Fetches the newest Android release for this app from the configured server and maps its JSON
 * into a PrivateApkRelease, with any thrown error returned as a failed Result.
 */
package com.briteren.app.data.private_

import app.config.AppConfig

class PrivateApkUpdateApi {
    suspend fun fetchLatestRelease(): Result<PrivateApkRelease> {
        // Fails at once, with no network call, when AppConfig.isHttpBase is false.
        if (!AppConfig.isHttpBase) return Result.failure(IllegalStateException("Private API disabled"))
        return runCatching {
            val url = "${AppConfig.apiServer}/apk/${AppConfig.appName}/latest?platform=android"
            val o = PrivateServerHttp.getJson(url)
            PrivateApkRelease(
                version = o.optString("version"),
                versionCode = o.optLong("versionCode"),
                downloadUrl = o.optString("downloadUrl"),
                changelog = o.optString("changelog").ifBlank { null },
                releasedAt = o.optString("releasedAt").ifBlank { null }
            )
        }
    }
}
