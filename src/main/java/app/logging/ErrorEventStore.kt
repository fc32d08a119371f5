/*
 * Holds at most one pending error event in Compose state; publish replaces it and clear sets it to
 * null.
 */
package app.logging

import androidx.compose.runtime.mutableStateOf

object ErrorEventStore {
    val errorEvent = mutableStateOf<ErrorEvent?>(null)
    
    fun publish(message: String, screen: String, uid: String, role: String) {
        errorEvent.value = ErrorEvent(message, screen, uid, role)
    }

    /** Drops the pending event without reporting it. */
    fun clear() {
        errorEvent.value = null
    }
}
