package com.briteren.app.data

import com.briteren.app.model.SelnoTia

object FakeSelnoTia {

    private val history = listOf(
        SelnoTia(
            id = "LOT-1001",
            clientName = "Cliente Emisor",
            shipmentsCount = 2,
            emitter = "AV-201",
            deliveryTime = "48h",
            createdAt = "2026-01-30 10:00",
            supervisorId = "sup-1"
        ),
        SelnoTia(
            id = "LOT-1002",
            clientName = "Cliente Emisor",
            shipmentsCount = 1,
            emitter = "AV-205",
            deliveryTime = "24h",
            createdAt = "2026-01-30 18:00",
            supervisorId = "sup-1"
        )
    )

    fun forRole(role: String, supervisorId: String): List<SelnoTia> {
        return when {
            role == "ADMIN" -> history
            role == "SUPERVISOR" -> history.filter { it.supervisorId == supervisorId }
            else -> history
        }
    }
}
