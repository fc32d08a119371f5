/*
 * Lists nine shipment states, CREATED through DELIVERED plus CANCELLED, and exposes them in
 * declaration order through getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ShipmentStatus {
    CREATED,
    PAID,
    COLLECTED,
    CONSOLIDATED,
    IN_TRANSIT,
    ARRIVED,
    OUT_FOR_DELIVERY,
    DELIVERED,
    CANCELLED;

    private static final EnumEntries<ShipmentStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ShipmentStatus> getEntries() {
        return entries;
    }
}
