/*
 * One event record: its id, its type, the acting user's id and its Long creation time.
 */
package com.briteren.app.data.repository

data class CustodyEventEntry(
    val id: String,
    val eventType: String,
    val actorUid: String,
    val createdAt: Long
)
