/*
 * Lists three payment states, PENDING, PAID and FAILED, and exposes them in order through
 * getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum PaymentStatus {
    PENDING,
    PAID,
    FAILED;

    private static final EnumEntries<PaymentStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PaymentStatus> getEntries() {
        return entries;
    }
}
