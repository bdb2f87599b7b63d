package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.browser.ContactItem

/**
 * Files ticked in the presentation picker, shared by the tabs of one activity.
 */
class SlideViewModel : ViewModel() {

    val selectionUpdates = MutableLiveData<List<ContactItem>>()

    /** Publishes the ticked ones among files. */
    fun update(files: List<ContactItem>) {
        selectionUpdates.postValue(files.filter { it.isSelected })
    }
}
