/*
 * Creates each new `SemaphoreSegment` from its id and previous segment, with 0 as the third
 * argument.
 */
package app.semaphore


internal object SegmentCreatorOne : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
