/*
 * Implements VerificationRepository by handing code issuing and checking to FakeUserVerification,
 * keyed by email; requestCode may return null.
 */
package com.briteren.app.data.repository

import com.briteren.app.data.FakeUserVerification

class FakeVerificationRepository : VerificationRepository {
    override fun requestCode(email: String): String? =
        FakeUserVerification.issue(email)

    override fun verifyCode(email: String, code: String): Boolean =
        FakeUserVerification.verify(email, code)
}
