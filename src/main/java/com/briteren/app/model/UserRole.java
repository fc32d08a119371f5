/*
 * Lists four user roles, CLIENT through ADMIN, and exposes them in declaration order through
 * getEntries.
 */
package com.briteren.app.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum UserRole {
    CLIENT,
    DELIVERY,
    SUPERVISOR,
    ADMIN;

    private static final EnumEntries<UserRole> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserRole> getEntries() {
        return entries;
    }
}
