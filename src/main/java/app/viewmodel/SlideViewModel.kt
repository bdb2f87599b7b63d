package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Items ticked in the activity's pickers; each change posts the whole selection. */
class SlideViewModel : ViewModel() {
    val selectionUpdates = MutableLiveData<List<Any>>()
}
