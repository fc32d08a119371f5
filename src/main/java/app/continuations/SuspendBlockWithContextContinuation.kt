// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.continuations

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Runs the same two-step body as SuspendBlockContinuation, but on ContinuationImpl with an
 * explicit context. The block therefore runs with that context instead of the empty one a
 * restricted continuation has.
 */
internal class SuspendBlockWithContextContinuation(
    completion: Continuation<Any?>,
    context: CoroutineContext?,
    val block: Function2<Any?, Continuation<Any?>, Any?>,
    val receiver: Continuation<Any?>
) : ContinuationImpl(completion, context) {
    // 0: not started, 1: block started, 2: resumed with the block's result
    var label = 0

    /**
     * Label 0 rethrows an incoming failure and starts block with receiver. A suspension resumes at
     * label 1, which returns the block's value or rethrows its error. Any later call throws.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.getOrThrow()
                // label is already 1 here, so a resume triggered while block is still running
                // takes branch 1.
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
