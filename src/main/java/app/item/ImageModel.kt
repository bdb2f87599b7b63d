package app.item

import app.model.MediaItem

/** Data-binding model of an image row: the thumbnail path and whether it is ticked. */
class ImageModel(val item: MediaItem) {
    val path: String get() = item.path
    val selected: Boolean get() = item.isSelected
}
