/*
 * Chooses one of four executor keys by variant, fetches that Executor from the container given to
 * d, and returns it wrapped in a0_2. The four shared instances cover variants 0 to 3. The
 * companion also holds the range check that Timestamp runs on each construction.
 */
package app.timestamp

import O4.a0_2

import d2.d_2
import d2.p
import d2.r

import java.util.concurrent.Executor

class ExecutorProvider(
    val variant: Int
) : d_2 {
    override fun d(container: r): Any {
        // The order is not alphabetical: 1 maps to c_2 and 2 maps to b_2. Any other value,
        // including negatives, falls to d_2.
        val backgroundKey = when (variant) {
            0 -> S1.a_2::class.java
            1 -> S1.c_2::class.java
            2 -> S1.b_2::class.java
            else -> S1.d_2::class.java
        }
        // The cast throws ClassCastException if the container returns something other than an
        // Executor.
        val executor = container.f(p(backgroundKey, Executor::class.java)) as Executor
        return a0_2(executor)
    }

    companion object {
        @JvmField
        val FIRST = ExecutorProvider(0)
        @JvmField
        val SECOND = ExecutorProvider(1)
        @JvmField
        val THIRD = ExecutorProvider(2)
        @JvmField
        val FOURTH = ExecutorProvider(3)

        @JvmStatic
        fun validateTimestamp(nano: Int, seconds: Long) {
            require(nano in 0..999_999_999) { "Timestamp nanoseconds out of range: $nano" }
            val minSeconds = -62_135_596_800L
            val maxSeconds = 253_402_300_800L
            // The lower bound is inclusive and the upper is excluded, so seconds = 253_402_300_800
            // fails.
            require(seconds in minSeconds until maxSeconds) {
                "Timestamp seconds out of range: $seconds"
            }
        }
    }
}
