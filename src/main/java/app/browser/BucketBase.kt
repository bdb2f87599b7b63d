package app.browser

/**
 * Common supertype of the media folders (image buckets, selection buckets, video folders).
 */
open class BucketBase
