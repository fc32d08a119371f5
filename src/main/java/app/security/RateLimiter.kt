/*
 * Limits calls per key in fixed windows: a key may succeed five times within the 60-second window
 * opened by its first call after the last window expired. Time comes from the monotonic
 * elapsedRealtime clock, so wall-clock changes do not reset windows.
 */
package app.security

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

object RateLimiter {
    @JvmField
    val attempts = ConcurrentHashMap<String, Window>()
    private const val MAX_ATTEMPTS = 5
    private const val WINDOW_MS = 60_000L

    @JvmStatic
    fun tryAcquire(key: String): Boolean {
        val now = SystemClock.elapsedRealtime()
        // getOrPut on a ConcurrentMap stores only the first Window, so racing first calls share
        // it.
        val window =
            attempts.getOrPut(key) {
            Window().apply {
                attempts = 0
                start = now
            }
        }

        synchronized(window) {
            // The comparison is strictly greater, so a call exactly 60000 ms after the start still
            // falls in the old window.
            if (now - window.start > WINDOW_MS) {
                window.start = now
                window.attempts = 0
            }

            // A rejected call is not counted and does not extend the window.
            if (window.attempts >= MAX_ATTEMPTS) return false

            window.attempts += 1
            return true
        }
    }

    /** One key's current window: when it started and the calls counted in it. */
    class Window {
        var attempts: Int = 0
        var start: Long = 0L
    }
}
