/*
 * Lists four user states, PENDING_DOCS through BLOCKED, and exposes them in declaration order
 * through getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum UserStatus {
    PENDING_DOCS,
    VERIFIED,
    REJECTED,
    BLOCKED;

    private static final EnumEntries<UserStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserStatus> getEntries() {
        return entries;
    }
}
