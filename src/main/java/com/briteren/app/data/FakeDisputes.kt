/*
 * Keeps a Compose snapshot state list of disputes, seeded with two entries, so composables reading
 * it recompose when add appends one.
 */
package com.briteren.app.data

import androidx.compose.runtime.mutableStateListOf
import com.briteren.app.model.Dispute
import com.briteren.app.model.DisputeStatus

object FakeDisputes {

    /**
     * The list is public and mutable, so callers can also change it directly; both seed timestamps
     * are taken when the object first loads.
     */
    val disputes = mutableStateListOf(

        Dispute(
            id = "1",
            shipmentId = "sh-1",
            shipmentCode = "WC-001",
            reason = "Daño",
            description = "Caja golpeada",
            status = DisputeStatus.OPEN,
            createdBy = "client-1",
            createdAtMillis = System.currentTimeMillis()
        ),

        Dispute(
            id = "2",
            shipmentId = "sh-2",
            shipmentCode = "WC-002",
            reason = "Retraso",
            description = "Entrega tardía",
            status = DisputeStatus.IN_REVIEW,
            createdBy = "client-2",
            createdAtMillis = System.currentTimeMillis()
        )

    )

    fun add(dispute: Dispute) {
        disputes.add(dispute)
    }

}
