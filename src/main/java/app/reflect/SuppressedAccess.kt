package app.reflect

import java.lang.reflect.Method

object SuppressedAccess {
    // Throwable.addSuppressed is public.
    val addSuppressedMethod: Method? = run {
        // Matches only the overload taking exactly one Throwable; the value is null when none is
        // found.
        Throwable::class.java.methods.find { 
            it.name == "addSuppressed" && it.parameterTypes.size == 1 && it.parameterTypes[0] == Throwable::class.java 
        }
    }
    
    // Looked up by name only; the result is not used.
    private val getSuppressedMethod: Method? = run {
        Throwable::class.java.methods.find { 
            it.name == "getSuppressed"
        }
    }
}
