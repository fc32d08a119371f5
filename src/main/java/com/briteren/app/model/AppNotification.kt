/*
 * One notification with title, message and read flag, unread by default.
 */
package com.briteren.app.model

data class AppNotification(
    val id: String,
    val title: String,
    val message: String,
    val read: Boolean = false
)
