/*
 * Lists files in cloud storage through Amplify and shows the names it receives. onCreate hides the
 * action button and lists the root path. On success, a ListStorageItemsAction coroutine is
 * launched in lifecycleScope, so it is cancelled if the activity is destroyed first.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.ListStorageItemsAction
import com.amplifyframework.core.Amplify
import databinding.ActivityGalleryBinding
import kotlinx.coroutines.launch

/**
 * The user's files in cloud storage: the list (ListStorageItemsAction, showFileListTask) shows
 * the names; the action button (GalleryClickListener) works on them.
 */
class GalleryActivity : BaseActivity() {
    lateinit var binding: ActivityGalleryBinding

    companion object {
        /**
         * Process-wide value, shared by every instance of the activity.
         */
        @JvmField
        var INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 1))
        // Hidden until showPictures receives a non-empty list.
        binding.fileActionButton.visibility = View.GONE

        // Failures are only logged, so a failed listing leaves no names on screen and the button
        // hidden.
        Amplify.Storage.list("",
            { result -> lifecycleScope.launch(block = ListStorageItemsAction(result, this)) },
            { error -> Log.e("MyAmplifyApp", "List failure", error) })
    }

    /** Shows the remaining file names after a change to the list. */
    fun showPictures(items: ArrayList<String>) {
        // Names are joined with ", ": ["a.jpg", "b.png"] shows "a.jpg, b.png", and an empty list
        // shows empty text.
        binding.fileNamesText.text = items.joinToString(", ")
        binding.fileNamesText.visibility = View.VISIBLE
        binding.fileActionButton.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }
}
