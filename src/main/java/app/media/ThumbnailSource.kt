package app.media

import android.content.Context

/**
 * Thumbnail source of the presentation repository; holds the context it reads with.
 */
class ThumbnailSource(val context: Context)
