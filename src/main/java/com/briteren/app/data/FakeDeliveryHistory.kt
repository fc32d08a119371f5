/*
 * Supplies a fixed list of two delivery records, built once when the object is first used, each
 * with a random id and that moment as delivery time.
 */
package com.briteren.app.data

import com.briteren.app.model.DeliveryRecord
import java.util.UUID

object FakeDeliveryHistory {

    private val deliveries = listOf(

        DeliveryRecord(
            id = UUID.randomUUID().toString(),
            shipmentCode = "WC-001",
            deliveredAt = System.currentTimeMillis(),
            receiverName = "Carla Ruiz"
        ),

        DeliveryRecord(
            id = UUID.randomUUID().toString(),
            shipmentCode = "WC-004",
            deliveredAt = System.currentTimeMillis(),
            receiverName = "Pedro Sosa"
        )

    )

    fun all(): List<DeliveryRecord> = deliveries

}
