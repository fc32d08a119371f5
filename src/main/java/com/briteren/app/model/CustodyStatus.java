/*
 * Lists five custody states, CREATED through DELIVERED, and exposes them in declaration order
 * through getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CustodyStatus {
    CREATED,
    PICKED_UP,
    IN_TRANSIT,
    OUT_FOR_DELIVERY,
    DELIVERED;

    private static final EnumEntries<CustodyStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CustodyStatus> getEntries() {
        return entries;
    }
}
