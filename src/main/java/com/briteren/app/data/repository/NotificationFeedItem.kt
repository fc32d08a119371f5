/*
 * An immutable feed notification with its read flag and creation time.
 */
package com.briteren.app.data.repository

data class NotificationFeedItem(
    val id: String,
    val title: String,
    val message: String,
    val read: Boolean,
    val createdAt: Long
)
