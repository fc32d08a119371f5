package com.briteren.app.model;

import a.a_2;

import app.enums.EnumEntries;

public enum UserRole {
    CLIENT,
    DELIVERY,
    SUPERVISOR,
    ADMIN;

    /**
     * Static final, so every getEntries caller receives the same object.
     */
    private static final EnumEntries<UserRole> entries = a_2.L(values());

    public static EnumEntries<UserRole> getEntries() {
        return entries;
    }
}
