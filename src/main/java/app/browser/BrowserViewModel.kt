package app.browser

import android.app.Application
import android.provider.ContactsContract
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.bucket.Bucket
import app.model.MediaItem

/**
 * Data of the photo browser and the contacts picker: image folders and their images from
 * MediaStore, contacts from ContactsContract. The loads run on the caller's (IO) thread and post.
 */
class BrowserViewModel(application: Application) : AndroidViewModel(application) {

    val uiState = MutableLiveData<BrowserUiState>()

    val contactsState = MutableLiveData<BrowserState>()

    private var buckets: List<Bucket> = emptyList()

    private val images = HashMap<Int, List<MediaItem>>()

    /** Reads the image folders and shows them. */
    fun launchCollectors() {
        val found = LinkedHashMap<Int, Bucket>()
        val counts = HashMap<Int, Int>()
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
        )
        getApplication<Application>().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(pathCol) ?: continue
                val id = cursor.getInt(idCol)
                counts[id] = (counts[id] ?: 0) + 1
                if (!found.containsKey(id)) {
                    found[id] = Bucket(id, cursor.getString(nameCol) ?: "", 0, path)
                }
            }
        }
        buckets = found.values.map { Bucket(it.id, it.name, counts[it.id] ?: 0, it.cover) }
        uiState.postValue(BucketsState(buckets))
    }

    /** Reads the images of bucket (keeping the ticks of an earlier visit) and shows them. */
    fun openBucket(bucket: Bucket) {
        val list = images[bucket.id] ?: ArrayList<MediaItem>().also { list ->
            getApplication<Application>().contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA),
                MediaStore.Images.Media.BUCKET_ID + " = ?",
                arrayOf(bucket.id.toString()),
                MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext()) {
                    cursor.getString(pathCol)?.let { list.add(MediaItem(it)) }
                }
            }
            images[bucket.id] = list
        }
        uiState.postValue(ImagesState(bucket, list))
    }

    /** Back from a folder to the folder list. */
    fun showBuckets() {
        uiState.value = BucketsState(buckets)
    }

    /** The images ticked in every folder visited. */
    fun selectedImages(): List<MediaItem> = images.values.flatten().filter { it.isSelected }

    /** Reads the phone book (name and first number of each contact) and shows it under title. */
    fun loadContacts(title: String) {
        contactsState.postValue(BrowserLoading)
        val contacts = LinkedHashMap<Long, PhoneContact>()
        getApplication<Application>().contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameCol = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val numberCol = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                if (!contacts.containsKey(id)) {
                    contacts[id] = PhoneContact(id, cursor.getString(nameCol) ?: "", cursor.getString(numberCol))
                }
            }
        }
        contactsState.postValue(BrowserLoaded(contacts.values.toList(), ContactsTab(title)))
    }
}
