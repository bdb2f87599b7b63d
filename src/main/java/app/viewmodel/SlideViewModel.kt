package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.browser.ContactItem

/**
 * Files ticked in the presentation picker, shared by the activity and its picker tabs;
 * selectionUpdates carries the ticked files after every change.
 */
class SlideViewModel : ViewModel() {

    val selectionUpdates = MutableLiveData<List<ContactItem>>()

    private val ticked = LinkedHashMap<String, ContactItem>()

    /** Records item's tick (set or cleared). */
    fun onTickChanged(item: ContactItem) {
        if (item.isSelected) {
            ticked[item.path] = item
        } else {
            ticked.remove(item.path)
        }
        selectionUpdates.postValue(ArrayList(ticked.values))
    }

    /** Forgets every tick (the files were read again). */
    fun clear() {
        ticked.clear()
        selectionUpdates.postValue(emptyList())
    }
}
