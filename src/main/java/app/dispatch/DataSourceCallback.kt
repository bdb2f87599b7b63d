/*
 * Sets a media extractor or metadata retriever to read from a source given as an untyped object.
 */
package app.dispatch

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Points a media extractor or retriever at a source. */
interface DataSourceCallback {
    fun setExtractorSource(extractor: MediaExtractor, obj: Any?)
    fun setRetrieverSource(retriever: MediaMetadataRetriever, obj: Any?)
}
