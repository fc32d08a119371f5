/*
 * Stand-in for Cloud Functions for Firebase (not served here): a call is dispatched by name to a
 * handler registered in the process; a name with no handler fails as the service does (NOT_FOUND).
 */
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFunctionsException(message: String, val code: String) : Exception(message)

class HttpsCallableResult internal constructor(val data: Any?)

class HttpsCallableReference internal constructor(private val functions: FirebaseFunctions, private val name: String) {
    fun call(data: Any?): Task<HttpsCallableResult> {
        val handler = functions.handlers[name]
            ?: return Tasks.forException(FirebaseFunctionsException("Function $name not found", "NOT_FOUND"))
        return try {
            Tasks.forResult(HttpsCallableResult(handler(data)))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}

class FirebaseFunctions private constructor() {
    val handlers = linkedMapOf<String, (Any?) -> Any?>()

    fun getHttpsCallable(name: String) = HttpsCallableReference(this, name)

    companion object {
        private val shared by lazy { FirebaseFunctions() }
        @JvmStatic fun getInstance(): FirebaseFunctions = shared
    }
}
