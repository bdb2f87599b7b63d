package app.action

/** Told of an image row whose tick changed; the argument is the row's MediaItem. */
interface ImageSelectCallback : (Any?) -> Any
