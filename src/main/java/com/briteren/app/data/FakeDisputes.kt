package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus

object FakeDisputes {

    val disputes = mutableStateListOf(

        Dispute(
            id = "1",
            shipmentId = "sh-1",
            trackingNumber = "WC-001",
            reason = "Daño",
            description = "Caja golpeada",
            status = DisputeStatus.OPEN,
            openedBy = "client-1",
            createdAt = System.currentTimeMillis()
        ),

        Dispute(
            id = "2",
            shipmentId = "sh-2",
            trackingNumber = "WC-002",
            reason = "Retraso",
            description = "Entrega tardía",
            status = DisputeStatus.IN_REVIEW,
            openedBy = "client-2",
            createdAt = System.currentTimeMillis()
        )

    )

    fun add(dispute: Dispute) {
        disputes.add(dispute)
    }

}
