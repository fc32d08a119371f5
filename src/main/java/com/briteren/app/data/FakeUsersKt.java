package com.briteren.app.data;

/**
 * Data simulada de usuarios.
 */
public final class FakeUsersKt {
    /**
     * Demo address on the reserved example domain, so it reaches no real mailbox.
     */
    private static final String localAdminEmail = "admin@demo.example";
}
