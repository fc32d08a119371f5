/*
 * When invoked with a throwable, it asks the semaphore to cancel. Any kind other than zero first
 * sets the semaphore's field to null through SemaphoreImpl.updater.
 */
package app.concurrent.semaphore

class SemaphoreCancelHandler(val semaphore: SemaphoreImpl, cont: SemaphoreWaiter, val kind: Int) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        when (kind) {
            0 -> semaphore.cancel(null)
            else -> {
                SemaphoreImpl.updater.set(semaphore, null)
                semaphore.cancel(null)
            }
        }
    }
}
