/*
 * Issues and checks six-digit codes per email, with keys lowercased so case does not matter.
 */
package com.briteren.app.data

import java.security.SecureRandom
import kotlin.random.asKotlinRandom

/**
 * Código de verificación simulado (demo): no hay correo real.
 */
object FakeUserVerification {
    private val codes = mutableMapOf<String, String>()

    fun issue(email: String): String {
        // The upper bound is exclusive, so codes run from 100000 to 999998. Issuing again for the
        // same email replaces the earlier code.
        val code = SecureRandom().asKotlinRandom().nextInt(100_000, 999_999).toString()
        codes[email.lowercase()] = code
        return code
    }

    fun verify(email: String, code: String): Boolean {
        val key = email.lowercase()
        val ok = codes[key] == code
        // Only a match consumes the code, so wrong guesses leave it valid.
        if (ok) {
            codes.remove(key)
        }
        return ok
    }
}
