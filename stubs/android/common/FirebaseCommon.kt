// Stand-in: the Firebase app component registry that MainActivity's Firebase branch reads; no
// registry serves it. Components are made on first request and kept.
package common

import session.SessionManager
import java.util.concurrent.atomic.AtomicReference

class FirebaseCommon private constructor() {
    class TokenState {
        var enabled = true
    }

    val tokenState = AtomicReference(TokenState())
    private val components = HashMap<Class<*>, Any>()

    fun checkNotDeleted() = Unit

    @Synchronized
    fun <T : Any> get(type: Class<T>): T = type.cast(
        components.getOrPut(type) {
            if (type == SessionManager::class.java) SessionManager(this) else type.getDeclaredConstructor().newInstance()
        }
    )!!

    companion object {
        private val instance = FirebaseCommon()

        @JvmStatic
        fun getInstance(): FirebaseCommon = instance
    }
}
