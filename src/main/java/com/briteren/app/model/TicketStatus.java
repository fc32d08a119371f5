/*
 * Lists six ticket states, from SUBMITTED through the AUTO outcomes to APPROVED or REJECTED, and
 * exposes them through getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TicketStatus {
    SUBMITTED,
    AUTO_OK,
    AUTO_REVIEW,
    AUTO_REJECT,
    APPROVED,
    REJECTED;

    private static final EnumEntries<TicketStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TicketStatus> getEntries() {
        return entries;
    }
}
