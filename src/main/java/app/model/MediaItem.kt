package app.model

/** One image or video of the media browser, ticked or not. */
data class MediaItem(val path: String, var isSelected: Boolean = false)
