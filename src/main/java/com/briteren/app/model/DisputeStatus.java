/*
 * Lists four dispute states, OPEN through REJECTED, and exposes them in declaration order through
 * getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DisputeStatus {
    OPEN,
    IN_REVIEW,
    RESOLVED,
    REJECTED;

    private static final EnumEntries<DisputeStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DisputeStatus> getEntries() {
        return entries;
    }
}
