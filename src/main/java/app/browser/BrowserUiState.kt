/*
 * Two states of the photo browser: BucketsState lists the folders, and ImagesState pairs one
 * opened folder with its images.
 */
package app.browser

import app.bucket.Bucket
import app.model.MediaItem

/**
 * What the photo browser shows: the image folders, or the images of one folder.
 */
sealed class BrowserUiState

class BucketsState(val buckets: List<Bucket>) : BrowserUiState()

class ImagesState(val bucket: Bucket, val images: List<MediaItem>) : BrowserUiState()
