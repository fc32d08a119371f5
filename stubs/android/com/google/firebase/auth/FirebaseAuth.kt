/*
 * Stand-in for Firebase Authentication (a sign-in service, not served here): a plain in-memory
 * account list. It signs in the accounts it holds, creates new ones and reports the current user;
 * a password reset is accepted for an account it holds (no mail is sent).
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseUser internal constructor(val uid: String, val email: String?)

class AuthResult internal constructor(val user: FirebaseUser?)

class FirebaseAuthException(message: String) : Exception(message)

class FirebaseAuth private constructor() {
    private val accounts = linkedMapOf<String, Pair<FirebaseUser, String>>()
    var currentUser: FirebaseUser? = null
        private set

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email.trim().lowercase()]
        if (account == null || account.second != password) {
            return Tasks.forException(FirebaseAuthException("The password is invalid or the user does not exist."))
        }
        currentUser = account.first
        return Tasks.forResult(AuthResult(account.first))
    }

    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        if (accounts.containsKey(key)) return Tasks.forException(FirebaseAuthException("The email address is already in use."))
        val user = FirebaseUser(UUID.randomUUID().toString().replace("-", "").take(28), key)
        accounts[key] = user to password
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> {
        if (!accounts.containsKey(email.trim().lowercase())) return Tasks.forException(FirebaseAuthException("There is no user record for $email."))
        return Tasks.forResult(null)
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }
        @JvmStatic fun getInstance(): FirebaseAuth = shared
    }
}
