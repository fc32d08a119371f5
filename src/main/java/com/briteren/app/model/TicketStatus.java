package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum TicketStatus {
    SUBMITTED,
    AUTO_OK,
    AUTO_REVIEW,
    AUTO_REJECT,
    APPROVED,
    REJECTED;

    /**
     * Set once at class load from values(), and never reassigned afterward.
     */
    private static final EnumEntries<TicketStatus> entries = a_2.L(values());

    public static EnumEntries<TicketStatus> getEntries() {
        return entries;
    }
}
