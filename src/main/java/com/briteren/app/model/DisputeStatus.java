package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum DisputeStatus {
    OPEN,
    IN_REVIEW,
    RESOLVED,
    REJECTED;

    /**
     * Initialized once when the class loads; getEntries never rebuilds it.
     */
    private static final EnumEntries<DisputeStatus> entries = a_2.L(values());

    public static EnumEntries<DisputeStatus> getEntries() {
        return entries;
    }
}
