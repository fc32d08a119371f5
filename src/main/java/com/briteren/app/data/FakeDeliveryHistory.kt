package com.briteren.app.data

import com.briteren.app.model.DeliveryRecord
import java.util.UUID

object FakeDeliveryHistory {

    private val deliveries = listOf(

        DeliveryRecord(
            id = UUID.randomUUID().toString(),
            trackingNumber = "WC-001",
            completedAt = System.currentTimeMillis(),
            deliveredBy = "Carla Ruiz"
        ),

        DeliveryRecord(
            id = UUID.randomUUID().toString(),
            trackingNumber = "WC-004",
            completedAt = System.currentTimeMillis(),
            deliveredBy = "Pedro Sosa"
        )

    )

    fun all(): List<DeliveryRecord> = deliveries

}
