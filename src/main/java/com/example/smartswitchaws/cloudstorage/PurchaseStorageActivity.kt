/*
 * Inflates the plan layout, then queues ActionRunnable 1 on the main looper so it runs after
 * onCreate returns.
 */
package com.example.smartswitchaws.cloudstorage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.background.ActionRunnable
import app.ui.handlers.BaseActivity
import databinding.ActivityPurchaseStorageBinding

/**
 * Cloud-storage plan screen; ActionRunnable 1 reveals its status text once the screen is shown.
 */
class PurchaseStorageActivity : BaseActivity() {
    /**
     * Null until onCreate runs; requireBinding throws NullPointerException before then.
     */
    private var binding: ActivityPurchaseStorageBinding? = null

    fun requireBinding(): ActivityPurchaseStorageBinding = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPurchaseStorageBinding.inflate(layoutInflater)
        setContentView(requireBinding().root)
        // Posting rather than calling inline means the runnable finds the content view already
        // set.
        Handler(Looper.getMainLooper()).post(ActionRunnable(this, 1))
    }
}
