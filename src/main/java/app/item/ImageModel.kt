/*
 * Both values are copied when the model is built, so later changes to the item's tick are not
 * seen.
 */
package app.item

import app.model.MediaItem

/**
 * Row model of an image or video row: the file to show and its tick.
 */
class ImageModel(item: MediaItem) {
    val path: String = item.path
    val selected: Boolean = item.isSelected
}
