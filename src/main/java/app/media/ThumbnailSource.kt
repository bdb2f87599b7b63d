package app.media

import android.content.Context

/** Where the presentation list's thumbnails come from. */
class ThumbnailSource(val context: Context)
