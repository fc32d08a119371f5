package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum PaymentStatus {
    PENDING,
    PAID,
    FAILED;

    /**
     * Shared across callers; getEntries returns this same instance every time.
     */
    private static final EnumEntries<PaymentStatus> entries = a_2.L(values());

    public static EnumEntries<PaymentStatus> getEntries() {
        return entries;
    }
}
