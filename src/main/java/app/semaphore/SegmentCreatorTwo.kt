/*
 * Creates each new `SemaphoreSegment` from its id and previous segment, passing 0 third.
 */
package app.semaphore


internal object SegmentCreatorTwo : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
