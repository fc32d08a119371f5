package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum CustodyStatus {
    CREATED,
    PICKED_UP,
    IN_TRANSIT,
    OUT_FOR_DELIVERY,
    DELIVERED;

    /**
     * values() copies an array on each call; this holder is built once.
     */
    private static final EnumEntries<CustodyStatus> entries = a_2.L(values());

    public static EnumEntries<CustodyStatus> getEntries() {
        return entries;
    }
}
