/*
 * One chat message with author, timestamp, and admin flag defaulting false.
 */
package com.briteren.app.model

data class ChatMessage(
    val id: String,
    val author: String,
    val message: String,
    val timestamp: Long,
    val isAdmin: Boolean = false
)
