package app.model

/**
 * One image or video of the device, by its file path; isSelected is the row's tick.
 */
class MediaItem(
    val path: String,
    var isSelected: Boolean = false
)
