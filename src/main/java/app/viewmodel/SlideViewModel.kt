/*
 * Keeps the ticked items in a map keyed by file path. After every tick change or clear it posts
 * the current items in the order they were ticked. A tick given only as a path is first turned
 * into a ContactItem.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.webkit.MimeTypeMap
import app.browser.ContactItem
import java.io.File

/**
 * Files ticked in the pickers (presentations, photos, videos, files; contacts as vCard files), shared by the activity and its picker tabs;
 * selectionUpdates carries the ticked files after every change.
 */
class SlideViewModel : ViewModel() {

    val selectionUpdates = MutableLiveData<List<ContactItem>>()

    /**
     * Keyed by path, so ticking the same file again replaces the item but keeps its first position
     * in the LinkedHashMap order.
     */
    private val ticked = LinkedHashMap<String, ContactItem>()

    /** Records item's tick (set or cleared). */
    fun onTickChanged(item: ContactItem) {
        if (item.isSelected) {
            ticked[item.path] = item
        } else {
            ticked.remove(item.path)
        }
        // A copy of the values is posted, so observers get a list that later ticks won't change.
        selectionUpdates.postValue(ArrayList(ticked.values))
    }

    /** Records the tick of a media or file row of the other picker tabs, by its file path. */
    fun onTickChanged(path: String, selected: Boolean) {
        val file = File(path)
        // The MIME type is looked up from the lower-cased extension, so "IMG.JPG" maps the same as
        // "img.jpg". An unknown or missing extension gives null. The size text is the file's
        // length, which is 0 when the file doesn't exist.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        val item = ContactItem(file.name, path, mime, file.length().toString())
        item.isSelected = selected
        onTickChanged(item)
    }

    /** Forgets every tick (the files were read again). */
    fun clear() {
        // Posts an empty list, so observers clear their selection.
        ticked.clear()
        selectionUpdates.postValue(emptyList())
    }
}
