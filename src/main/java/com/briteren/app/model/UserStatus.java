package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum UserStatus {
    PENDING_DOCS,
    VERIFIED,
    REJECTED,
    BLOCKED;

    /**
     * Built from all four constants when the enum class initializes.
     */
    private static final EnumEntries<UserStatus> entries = a_2.L(values());

    public static EnumEntries<UserStatus> getEntries() {
        return entries;
    }
}
