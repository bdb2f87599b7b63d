/*
 * Groups loaded files by parent directory into folder rows whose size field carries the file count
 * as text; open then filters the kept files by that directory. load posts its state and can run on
 * a worker thread. open and showFolders set the value directly, so they must be called on the main
 * thread.
 */
package app.browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.transfer.callbacks.TransferCallbacks
import app.viewmodel.SlideViewModel
import java.io.File

/**
 * Presentation files grouped by folder: first the folder list (EmptyState), then the files of an
 * opened folder (LoadedState). A fresh load starts the shared selection afresh.
 */
class SelectionViewModel(
    private val repository: TransferCallbacks,
    private val selection: SlideViewModel,
    private val kind: Int
) {
    private val state = MutableLiveData<ListState>()

    val bucketData: LiveData<ListState>? = state

    val collectJob: LiveData<ListState>?
        get() = state

    private var files: List<ContactItem> = emptyList()
    private var folders: List<ContactItem> = emptyList()

    /** Reads the files (off the main thread) and shows the folder list. */
    fun load() {
        files = repository.loadFiles()
        // Files of one directory form one folder row. For example, /docs/a.pptx and /docs/b.pptx
        // give one row named docs, with path /docs and size "2".
        folders = files.groupBy { File(it.path).parent ?: "" }
            .map { (dir, list) -> ContactItem(File(dir).name, dir, null, list.size.toString()) }
        selection.clear()
        state.postValue(EmptyState(folders))
    }

    fun open(folder: ContactItem) {
        state.value = LoadedState(folder, files.filter { (File(it.path).parent ?: "") == folder.path })
    }

    /** Back from an opened folder to the folder list. */
    fun showFolders() {
        state.value = EmptyState(folders)
    }
}
