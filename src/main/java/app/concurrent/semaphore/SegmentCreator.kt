/*
 * Creates each new SemaphoreSegment from an id and optional predecessor, passing zero.
 */
package app.concurrent.semaphore

object SegmentCreator : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
