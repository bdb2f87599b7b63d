/*
 * Publishes the photo browser's folders and images and the phone book through two LiveData fields
 * that the fragments observe. The folder list is cached in buckets and each opened folder's items
 * in images, so later navigation reuses the same MediaItem objects along with their ticks.
 */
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

    /**
     * Keyed by bucket id. An entry is filled on the first openBucket for that folder and never
     * reloaded here, so images added later do not appear until the view model is recreated.
     */
    private val images = HashMap<Int, List<MediaItem>>()

    /** Reads the image folders and shows them. */
    fun launchCollectors() {
        buckets = MediaStoreScan.folders(getApplication(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        uiState.postValue(BucketsState(buckets))
    }

    /** Reads the images of bucket (keeping the ticks of an earlier visit) and shows them. */
    fun openBucket(bucket: Bucket) {
        val list = images.getOrPut(bucket.id) {
            MediaStoreScan.folderItems(getApplication(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucket.id)
        }
        uiState.postValue(ImagesState(bucket, list))
    }

    /** Back from a folder to the folder list. */
    fun showBuckets() {
        // Uses setValue, so it must be called on the main thread. It reuses the cached folder list
        // without querying again.
        uiState.value = BucketsState(buckets)
    }

    /** The images ticked in every folder visited. */
    fun selectedImages(): List<MediaItem> = images.values.flatten().filter { it.isSelected }

    /** Reads the phone book (name and first number of each contact) and shows it under title. */
    fun loadContacts(title: String) {
        // postValue delivers only the latest pending value. If the load finishes before the main
        // thread runs, observers may get BrowserLoaded without ever seeing BrowserLoading.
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
                // Phone rows come one per number, sorted by name. Keeping only the first row for
                // each contact id gives one entry per contact, in name order, with that row's
                // number. A contact with two numbers therefore yields one PhoneContact.
                if (!contacts.containsKey(id)) {
                    contacts[id] = PhoneContact(id, cursor.getString(nameCol) ?: "", cursor.getString(numberCol))
                }
            }
        }
        contactsState.postValue(BrowserLoaded(contacts.values.toList(), ContactsTab(title)))
    }
}
