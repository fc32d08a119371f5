/*
 * Keeps notifications in an observable Compose list seeded with two entries, and reads or updates
 * them in place by id.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf

import com.briteren.app.model.AppNotification

import java.util.UUID

object FakeNotifications {
    val list = mutableStateListOf<AppNotification>().apply {
        add(AppNotification(UUID.randomUUID().toString(), "Envío creado", "WC-001 fue creado"))
        add(AppNotification(UUID.randomUUID().toString(), "En tránsito", "WC-002 en camino"))
    }

    fun markRead(id: String) {
        val idx = list.indexOfFirst { it.id == id }
        if (idx >= 0) {
            val n = list[idx]
            // Replacing the element with a copy, not changing a field, is what lets the state list
            // notify observers; an unknown id changes nothing.
            list[idx] = n.copy(read = true)
        }
    }

    fun unreadCount(): Int = list.count { !it.read }
}
