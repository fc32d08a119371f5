/*
 * Checks the model enums: each getEntries list matches values(), UserRole keeps its four roles in
 * order, and displayName turns underscores into spaces.
 */
package com.briteren.app.model

import org.junit.Assert.assertEquals
import org.junit.Test

class ModelTest {
    @Test fun enumEntriesFollowDeclarationOrder() {
        // The lot screen's status dialog is driven by ordinal in its test, so this order matters
        // there.
        assertEquals(ShipmentStatus.values().toList(), ShipmentStatus.getEntries())
        assertEquals(listOf("CLIENT", "DELIVERY", "SUPERVISOR", "ADMIN"), UserRole.getEntries().map { it.name })
        assertEquals(UserStatus.values().toList(), UserStatus.getEntries())
        assertEquals(PaymentStatus.values().toList(), PaymentStatus.getEntries())
        assertEquals(TicketStatus.values().toList(), TicketStatus.getEntries())
        assertEquals(DisputeStatus.values().toList(), DisputeStatus.getEntries())
        assertEquals(CustodyStatus.values().toList(), CustodyStatus.getEntries())
    }

    @Test fun statusDisplayNameTurnsUnderscoresIntoSpaces() {
        assertEquals("OUT FOR DELIVERY", ShipmentStatus.OUT_FOR_DELIVERY.displayName())
        assertEquals("CREATED", ShipmentStatus.CREATED.displayName())
    }
}
