/*
 * Holds a video folder's FolderInfo and its items as a BucketBase.
 */
package app.browser

import app.media.FolderInfo

class VideoBucketHolder(
    val videoBucket: FolderInfo,
    val items: List<*>
) : BucketBase()
