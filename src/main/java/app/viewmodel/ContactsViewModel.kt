/*
 * Keeps in LiveData and plain fields what each clone category loader produced, with byte sizes as
 * Long counters. Only saveContacts has logic of its own. It writes a vCard into the cache, appends
 * the contact under a lock, adds the file's length to contactsSize, and posts a copy of the list
 * to whichever LiveData the caller passes.
 */
package app.viewmodel

import android.app.Application
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * Phone clone data of this device: what each category loader found and how big it is. Contacts are
 * kept as one vCard file each, ready to be sent.
 */
class ContactsViewModel(application: Application) : AndroidViewModel(application) {

    /** A contact saved as a vCard file. */
    data class ContactFile(val name: String, val number: String, val path: String)

    /** Columns read from the phone's contacts. */
    val phoneProjection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )

    /** Saved contacts. */
    val contacts: MutableList<ContactFile> = ArrayList()

    /** Saved contacts, published after each save. */
    val contactListTemp = MutableLiveData<List<ContactFile>>()

    /** True once the contacts have been read. */
    val contactList = MutableLiveData<Boolean>()

    /**
     * Returns the same object as contactList rather than a separate LiveData, so observers of
     * either name see the same value.
     */
    val contactsInfo: MutableLiveData<Boolean>
        get() = contactList

    val simContactsInfo = MutableLiveData<List<Any>>()
    val messagesInfo = MutableLiveData<List<Any>>()
    val callLogsInfo = MutableLiveData<List<Any>>()
    val alarmsInfo = MutableLiveData<List<Any>>()

    /**
     * Callers set these counters. In this class only contactsSize is changed, by saveContacts, and
     * totalSize is never computed from the others.
     */
    var messageSize = 0L
    var simContactsSize = 0L
    var appSize = 0L
    var callLogSize = 0L
    var alarmSize = 0L
    var contactsSize = 0L
    var totalSize = 0L

    /** Installed apps' APK files, found by the apps loader. */
    val appList: MutableList<Any> = ArrayList()

    /** Media categories (photos, videos, music, documents): files and total sizes, for the media rows. */
    val photoList: MutableList<Any> = ArrayList()
    var photoSize = 0L
    val videoList = MutableLiveData<List<Any>>()
    var videoSize = 0L
    val musicList: MutableList<Any> = ArrayList()
    var musicSize = 0L
    val documentList: MutableList<Any> = ArrayList()
    var documentSize = 0L

    /** Files of the media rows, published when their loader finishes: images, audio, calls. */
    val imageList = MutableLiveData<List<Any>>()
    val audioList = MutableLiveData<List<Any>>()
    val callList = MutableLiveData<List<Any>>()

    /**
     * Writes one contact as a vCard file in the app's cache and publishes the saved list.
     */
    fun saveContacts(liveData: MutableLiveData<List<ContactFile>>, name: String, number: String) {
        // When the folder already exists, mkdirs returns false. The result is ignored, so repeated
        // saves reuse the same folder.
        val dir = File(getApplication<Application>().cacheDir, "contacts")
        dir.mkdirs()
        // Every character other than an ASCII letter, a digit, an underscore or a plus becomes an
        // underscore. For example, "Ann Lee" with "+1 555-0100" gives "Ann_Lee_+1_555_0100.vcf".
        // Contacts whose name and number map to the same text share one file, and writeText
        // replaces its content.
        val safeName = (name + "_" + number).replace(Regex("[^A-Za-z0-9_+]"), "_")
        val file = File(dir, "$safeName.vcf")
        // The vCard 3.0 lines end in CRLF. writeText uses UTF-8 by default.
        file.writeText(
            "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + name + "\r\nTEL;TYPE=CELL:" + number + "\r\nEND:VCARD\r\n"
        )
        val snapshot: List<ContactFile>
        // One lock covers the add, the size update and the copy together. Saves from several
        // threads therefore can't interleave, and each snapshot matches contactsSize at that
        // moment.
        synchronized(contacts) {
            contacts.add(ContactFile(name, number, file.path))
            contactsSize += file.length()
            snapshot = ArrayList(contacts)
        }
        // postValue works from any thread. If several saves post before the main thread runs,
        // observers may see only the last snapshot.
        liveData.postValue(snapshot)
    }
}
