package app.browser

/**
 * Told when a folder row of the selection picker was tapped; the argument is the SelectionBucket.
 */
interface SelectionBucketCallback : (Any?) -> Any?
