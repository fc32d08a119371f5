/*
 * One chat message with its id, author, role and Long creation time.
 */
package com.briteren.app.data.repository

data class ChatEntry(
    val id: String,
    val author: String,
    val message: String,
    val role: String,
    val createdAt: Long
)
