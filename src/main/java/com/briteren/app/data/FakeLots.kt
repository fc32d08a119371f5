/*
 * Keeps an in-memory list of lots, seeded with two open lots of zero amount, and appends one open
 * lot per add call.
 */
package com.briteren.app.data

import com.briteren.app.model.Lot
import java.util.UUID

object FakeLots {

    private val lots = mutableListOf(

        Lot(
            id = java.util.UUID.randomUUID().toString(),
            supervisorUid = "ADMIN",
            status = "OPEN",
            openedAtMillis = System.currentTimeMillis(),
            null,
            "UYU",
            0.0,
            ""
        ),

        Lot(
            id = java.util.UUID.randomUUID().toString(),
            supervisorUid = "ADMIN",
            status = "OPEN",
            openedAtMillis = System.currentTimeMillis(),
            null,
            "UYU",
            0.0,
            ""
        )

    )

    /**
     * Returns the backing list itself, so later adds show up through it.
     */
    fun all(): List<Lot> {
        return lots
    }

    fun add(amount: Int) {

        // Each new lot uses the same supervisor, status and currency as the seeds, with the Int
        // amount widened to Double, so 250 becomes 250.0.
        lots.add(
            Lot(
                id = java.util.UUID.randomUUID().toString(),
                supervisorUid = "ADMIN",
                status = "OPEN",
                openedAtMillis = System.currentTimeMillis(),
                null,
                "UYU",
                amount.toDouble(),
                ""
            )
        )

    }

    fun count(): Int {
        return lots.size
    }
}
