package app.bucket

import app.browser.BucketBase

/**
 * An image folder of MediaStore: BUCKET_ID, BUCKET_DISPLAY_NAME, number of images and the path of
 * its newest image (the cover).
 */
class Bucket(
    val id: Int,
    val name: String,
    val count: Int,
    val cover: String
) : BucketBase()
