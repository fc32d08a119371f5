package app.util

import androidx.compose.runtime.isTraceInProgress

/**
 * The argument check the compiled route bodies open with: both lambda arguments must be non-null,
 * and the answer tells whether a composition trace is being recorded.
 */
object NullCheckHelper {
    @JvmStatic
    fun checkArgsAndIsTracing(first: Any?, firstName: String, second: Any?, secondName: String): Boolean {
        requireNotNull(first) { "Parameter specified as non-null is null: $firstName" }
        requireNotNull(second) { "Parameter specified as non-null is null: $secondName" }
        return isTraceInProgress()
    }
}
