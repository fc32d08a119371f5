/*
 * Declares requesting a code for a target and verifying a code against that target.
 */
package com.briteren.app.data.repository;

public interface VerificationRepository {
    String requestCode(String target);

    boolean verifyCode(String target, String code);
}
