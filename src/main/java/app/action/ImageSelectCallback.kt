package app.action

/**
 * Told when an image row of the photo browser was ticked or unticked; the argument is the
 * MediaItem.
 */
interface ImageSelectCallback : (Any?) -> Any?
