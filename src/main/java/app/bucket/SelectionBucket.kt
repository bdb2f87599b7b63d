package app.bucket

import app.browser.BucketBase

/**
 * A video folder of MediaStore for the selection picker: BUCKET_ID, name, number of videos and the
 * path of its newest video.
 */
class SelectionBucket(
    val id: Int,
    val name: String,
    val count: Int,
    val cover: String
) : BucketBase()
