// RestrictedContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Drives block as a coroutine body called with receiver and this continuation, so its final value
 * or failure reaches completion.
 */
internal class SuspendBlockContinuation(
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    completion: Continuation<Any?>,
    val receiver: Continuation<Any?>
) : RestrictedContinuationImpl(completion) {
    // 0: not started, 1: block started, 2: resumed with the block's result
    var label = 0

    /**
     * A two-step state machine. The first call (label 0) rethrows any failure it was given, then
     * starts block. If block suspends, its later resume arrives at label 1 and that value is
     * returned; for example, resuming with Result.success(5) yields 5. A third call throws.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                block(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
