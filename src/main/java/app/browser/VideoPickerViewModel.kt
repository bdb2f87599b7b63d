/*
 * Keeps the folder list and a cache of videos per folder. loadBuckets and openBucket do their
 * MediaStore reads on the calling thread and post to uiState, while showBuckets sets the value
 * directly and belongs on the main thread. Because cached lists hold the same MediaItem objects, a
 * second visit to a folder and selectedVideos both see the ticks set earlier.
 */
package app.browser

import android.app.Application
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.bucket.SelectionBucket
import app.model.MediaItem

/**
 * Data of the video picker: video folders and their videos from MediaStore. The loads run on the
 * caller's (IO) thread and post.
 */
class VideoPickerViewModel(application: Application) : AndroidViewModel(application) {

    val uiState = MutableLiveData<SelectionUiState>()

    private var buckets: List<SelectionBucket> = emptyList()

    /**
     * Keyed by bucket id and filled on first open; nothing here ever empties it, so reloading
     * buckets keeps the cached lists.
     */
    private val videos = HashMap<Int, List<MediaItem>>()

    fun loadBuckets() {
        buckets = MediaStoreScan.folders(getApplication(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .map { SelectionBucket(it.id, it.name, it.count, it.cover) }
        uiState.postValue(SelectionBucketsState(buckets))
    }

    /** Reads the videos of bucket (keeping the ticks of an earlier visit) and shows them. */
    fun openBucket(bucket: SelectionBucket) {
        // MediaStore is read only on the first visit to a bucket id; later visits reuse the list.
        val list = videos.getOrPut(bucket.id) {
            MediaStoreScan.folderItems(getApplication(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucket.id)
        }
        uiState.postValue(SelectionImagesState(bucket, list))
    }

    fun showBuckets() {
        uiState.value = SelectionBucketsState(buckets)
    }

    /** The videos ticked in every folder visited. */
    fun selectedVideos(): List<MediaItem> = videos.values.flatten().filter { it.isSelected }
}
