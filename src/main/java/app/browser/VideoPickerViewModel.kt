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

    private val videos = HashMap<Int, List<MediaItem>>()

    fun loadBuckets() {
        val names = LinkedHashMap<Int, String>()
        val covers = HashMap<Int, String>()
        val counts = HashMap<Int, Int>()
        getApplication<Application>().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA),
            null, null,
            MediaStore.Video.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(pathCol) ?: continue
                val id = cursor.getInt(idCol)
                counts[id] = (counts[id] ?: 0) + 1
                if (!names.containsKey(id)) {
                    names[id] = cursor.getString(nameCol) ?: ""
                    covers[id] = path
                }
            }
        }
        buckets = names.map { (id, name) -> SelectionBucket(id, name, counts[id] ?: 0, covers[id] ?: "") }
        uiState.postValue(SelectionBucketsState(buckets))
    }

    /** Reads the videos of bucket (keeping the ticks of an earlier visit) and shows them. */
    fun openBucket(bucket: SelectionBucket) {
        val list = videos[bucket.id] ?: ArrayList<MediaItem>().also { list ->
            getApplication<Application>().contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media.DATA),
                MediaStore.Video.Media.BUCKET_ID + " = ?",
                arrayOf(bucket.id.toString()),
                MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                while (cursor.moveToNext()) {
                    cursor.getString(pathCol)?.let { list.add(MediaItem(it)) }
                }
            }
            videos[bucket.id] = list
        }
        uiState.postValue(SelectionImagesState(bucket, list))
    }

    fun showBuckets() {
        uiState.value = SelectionBucketsState(buckets)
    }

    /** The videos ticked in every folder visited. */
    fun selectedVideos(): List<MediaItem> = videos.values.flatten().filter { it.isSelected }
}
