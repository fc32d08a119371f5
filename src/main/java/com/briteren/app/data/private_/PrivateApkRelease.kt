/*
 * Holds one APK release: version name and code, download URL, optional notes and date.
 */
package com.briteren.app.data.private_

data class PrivateApkRelease(
    val version: String,
    val versionCode: Long,
    val downloadUrl: String,
    val changelog: String?,
    val releasedAt: String?
)
