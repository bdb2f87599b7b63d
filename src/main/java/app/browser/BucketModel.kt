/*
 * Builds a folder row's name, item count and cover path, copied field by field from either a
 * Bucket or a SelectionBucket.
 */
package app.browser

import app.bucket.Bucket
import app.bucket.SelectionBucket

/**
 * Row model of a folder row: name, number of items and the cover image's path.
 */
class BucketModel(
    val name: String,
    val count: Int,
    val cover: String
) {
    constructor(bucket: Bucket) : this(bucket.name, bucket.count, bucket.cover)

    constructor(bucket: SelectionBucket) : this(bucket.name, bucket.count, bucket.cover)
}
