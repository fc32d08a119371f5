/*
 * Same factory shape: builds a SemaphoreSegment from id and predecessor, third argument zero.
 */
package app.concurrent.semaphore

object SegmentCreatorFallback : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
