/*
 * Records contact attempts for shipments in memory, in registration order, as a Compose state list
 * that observers recompose on.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf

import com.briteren.app.model.ContactAttempt

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object FakeContactLog {
    private val list = mutableStateListOf<ContactAttempt>()

    /**
     * Returns the live state list, so callers see later registrations.
     */
    fun all(): List<ContactAttempt> = list

    fun register(shipmentId: String, target: String, note: String) {
        // Stores the time as text at minute precision in the device time zone, with no seconds or
        // zone.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date())
        list.add(
            ContactAttempt(
                id = UUID.randomUUID().toString(),
                shipmentId = shipmentId,
                target = target,
                note = note,
                timestamp = date
            )
        )
    }
}
