package app.concurrent.semaphore

import app.ui.chat.IndexedItemMapper

// The first argument is never supplied; any non-null value fails the cast.
class SemaphoreResumeWrapper(val semaphore: SemaphoreImpl) : Function3<Nothing?, Any?, Any?, Any> {
    /**
     * Wraps the semaphore and the second argument; arg2 is ignored.
     */
    override fun invoke(receiver: Nothing?, arg1: Any?, arg2: Any?): Any = IndexedItemMapper(7,semaphore, arg1)
}
