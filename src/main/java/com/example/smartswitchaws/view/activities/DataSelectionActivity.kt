/*
 * Hosts DataSelectionFragment and holds the selection state that fragment reads when sending.
 * SlideViewModel is scoped to this activity. Each selectionUpdates value is copied into a new
 * ArrayList before it reaches CallbackDispatcher, so the handler never holds the LiveData's own
 * list. remoteTransfer and pendingItems are public because DataSelectionFragment reads them
 * directly.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.dispatch.CallbackDispatcher
import app.ui.handlers.BaseActivity
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import com.example.smartswitchaws.fragments.DataSelectionFragment
import databinding.ActivityDataSelectionBinding

/**
 * Picks the files to send: DataSelectionFragment (with the picker) fills the container; the
 * ticked files come back through SlideViewModel and CallbackDispatcher 8 keeps them in
 * [pendingItems] and writes the send label. "remote_transfer" sends through the cloud.
 */
class DataSelectionActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityDataSelectionBinding
    var remoteTransfer = false
    var pendingItems = ArrayList<Any>()

    /**
     * Process-wide flags that outlive any single activity instance and are shared by all of them.
     */
    companion object {
        @JvmField
        var isBannerHidden = false

        @JvmField
        var storagePermissionGranted = false
    }

    /**
     * Valid only after onCreate has inflated the binding. The fragment calls it from
     * onViewCreated, which runs later.
     */
    fun getBinding(): ActivityDataSelectionBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDataSelectionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        remoteTransfer = intent.getBooleanExtra("remote_transfer", false)

        // Scoped to the activity, so it survives configuration changes along with its selection.
        val selection: SlideViewModel by viewModels()
        val onSelection = CallbackDispatcher(this, 8)
        selection.selectionUpdates.observe(this, Observer { onSelection.invoke(ArrayList<Any>(it)) })

        // The fragment is added only on first creation, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.dataSelectionContainer, DataSelectionFragment())
                .commit()
        }
    }
}
