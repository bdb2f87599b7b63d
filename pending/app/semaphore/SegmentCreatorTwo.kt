package app.semaphore

import kotlinx.coroutines.sync.SemaphoreSegment

/**
 * Builds segments the same way as SegmentCreatorOne: id, predecessor prev, and third argument 0.
 */
internal object SegmentCreatorTwo : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?) = SemaphoreSegment(id, prev, 0)
}
