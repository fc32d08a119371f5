/*
 * Update details: the version, URL and message may be null, but the source is required.
 */
package com.briteren.app.data.repository

data class AppUpdateInfo(
    val latestVersion: Long?,
    val updateUrl: String?,
    val message: String?,
    val source: String
)
