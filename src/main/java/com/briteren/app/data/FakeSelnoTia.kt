/*
 * Serves a fixed history of two entries filtered by role.
 */
package com.briteren.app.data

import com.briteren.app.model.SelnoTia

object FakeSelnoTia {

    private val history = listOf(
        SelnoTia(
            lotId = "LOT-1001",
            customer = "Cliente Emisor",
            transfers = 2,
            flight = "AV-201",
            eta = "48h",
            createdAt = "2026-01-30 10:00",
            supervisorId = "sup-1"
        ),
        SelnoTia(
            lotId = "LOT-1002",
            customer = "Cliente Emisor",
            transfers = 1,
            flight = "AV-205",
            eta = "24h",
            createdAt = "2026-01-30 18:00",
            supervisorId = "sup-1"
        )
    )

    fun forRole(role: String, supervisorId: String): List<SelnoTia> {
        // ADMIN and any unrecognized role see the whole list; SUPERVISOR sees only entries whose
        // supervisorId equals the given one, so "sup-1" gets both seeds and any other id gets
        // none.
        return when {
            role == "ADMIN" -> history
            role == "SUPERVISOR" -> history.filter { it.supervisorId == supervisorId }
            else -> history
        }
    }
}
