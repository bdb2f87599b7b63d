package app.browser

/**
 * Told when a video row of the selection picker was ticked or unticked; the argument is the
 * MediaItem.
 */
interface SelectionImageCallback : (Any?) -> Any?
