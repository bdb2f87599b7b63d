/*
 * Two states of the video picker; the fragment shows one list or the other by which class arrives.
 */
package app.browser

import app.bucket.SelectionBucket
import app.model.MediaItem

/**
 * What the video picker shows: the video folders, or the videos of one folder.
 */
sealed class SelectionUiState

class SelectionBucketsState(val buckets: List<SelectionBucket>) : SelectionUiState()

class SelectionImagesState(val bucket: SelectionBucket, val images: List<MediaItem>) : SelectionUiState()
