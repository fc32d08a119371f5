/*
 * Keeps an in-memory support chat as a Compose state list seeded with two messages, so screens
 * observing messages recompose whenever send appends one.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf

import com.briteren.app.model.ChatMessage

import java.util.UUID

object FakeChatStore {
    val messages = mutableStateListOf(
        ChatMessage(UUID.randomUUID().toString(), "Admin", "Bienvenido al chat de soporte.", System.currentTimeMillis(), true),
        ChatMessage(UUID.randomUUID().toString(), "Delivery", "Tengo un envío en ruta.", System.currentTimeMillis())
    )

    fun send(author: String, message: String, isAdmin: Boolean = false) {
        // Blank or whitespace-only text is dropped, and other text is stored trimmed with a random
        // id and the current time.
        if (message.isBlank()) return
        messages.add(
            ChatMessage(
                id = UUID.randomUUID().toString(),
                author = author,
                message = message.trim(),
                timestamp = System.currentTimeMillis(),
                isAdmin = isAdmin
            )
        )
    }
}
