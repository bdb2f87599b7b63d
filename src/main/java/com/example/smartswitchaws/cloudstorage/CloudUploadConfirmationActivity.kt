/*
 * Shows a confirmation screen after an upload: it inflates its binding, sets a white status bar,
 * wires the back button, starts an animation and attaches a share action.
 */
package com.example.smartswitchaws.cloudstorage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.deferred.BackClickListener
import app.ui.deferred.DeferredAction
import databinding.ActivityCloudUploadConfirmationBinding
import app.transfer.ui.PermissionUtils
import app.transfer.ui.ShareButtonHelper
import com.example.smartswitchaws.R

class CloudUploadConfirmationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCloudUploadConfirmationBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudUploadConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PermissionUtils.applyStatusBar(this,R.color.white,R.color.white,true)

        binding.backButton.setOnClickListener(BackClickListener(this, 0))
        // A failure to start the animation is swallowed, so the screen still opens without it.
        try {
            binding.animationView.playAnimation()
        } catch (e: Exception) {
        }

        // The share action is passed in as a DeferredAction, built from this activity, rather than
        // run directly.
        ShareButtonHelper.bindShare(binding.shareText, DeferredAction(this, 0))


    }
}
