/*
 * Starts a storage scan for the picker category chosen by action. Each branch records IS_STORAGE
 * in the my_prefs preferences (except action 2), turns loading on, shows the list and progress
 * bar, hides the scroll view and drops the old adapter. It then launches one scanner on
 * Dispatchers.IO. Action 0 runs ImageScanner, 1 DocumentScanner, 2 VideoScanner, 3 AudioScanner, 4
 * PdfScanner, 5 ArchiveScanner, 6 TextScanner, and any other value OtherScanner. The listener
 * returns right after launching.
 */
package app.browser

import android.content.Context
import android.view.View
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StorageClickListener(
    private val fragment: PickerFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // action is fixed at construction, so one listener always starts the same scanner.
        when (action) {
            0 -> {
                // requireContext throws IllegalStateException if the fragment is not attached,
                // before any preference or view is touched.
                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        // Only action 0 stores true; actions 1 and 3 to 6 and the fallback store
                        // false, and action 2 leaves the stored value unchanged.
                        putBoolean("IS_STORAGE", true)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                // Action 0 is the only branch that also shows contentLayout.
                fragment.binding().contentLayout.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                // Clearing the adapter keeps the previous category's list from showing while the
                // new scan runs.
                fragment.binding().recyclerView.adapter = null

                // A new scope is made per click and nothing here keeps or cancels it, so the scan
                // runs on past this listener and repeated clicks start one scan each.
                CoroutineScope(Dispatchers.IO).launch {
                    ImageScanner(fragment).scan()
                }
            }

            1 -> {
                // Reads the preferences through the activity rather than the fragment's context;
                // both give the same app-private my_prefs file.
                fragment.requireActivity()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    // DocumentScanner empties fragment.files first, then switches to the main
                    // thread for the list update when its queries finish.
                    DocumentScanner(fragment).scan()
                }
            }

            // Action 2 sets no preference, so IS_STORAGE keeps whatever the last other scan wrote.
            2 -> {
                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    VideoScanner(fragment).scan()
                }
            }

            3 -> {

                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    AudioScanner(fragment).scan()
                }
            }

            4 -> {

                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    PdfScanner(fragment).scan()
                }

            }

            5 -> {
                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    ArchiveScanner(fragment).scan()
                }
            }

            6 -> {
                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    TextScanner(fragment).scan()
                }
            }

            else -> {

                // Any action outside 0 to 6, negative values included, lands here and runs
                // OtherScanner.
                fragment.requireContext()
                    .getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    .edit {
                        putBoolean("IS_STORAGE", false)
                    }

                fragment.loadingController.setLoading(true)

                fragment.binding().recyclerView.visibility = View.VISIBLE
                fragment.binding().progressBar.visibility = View.VISIBLE
                fragment.binding().scrollView.visibility = View.GONE
                fragment.binding().recyclerView.adapter = null

                CoroutineScope(Dispatchers.IO).launch {
                    OtherScanner(fragment).scan()
                }
            }
        }
    }
}
