/*
 * Schedules two runnables on a main-looper Handler when created, at 500 ms and 3000 ms, and
 * cancels them in onPause. Ad events arrive through EventBus only between onStart and onStop, and
 * they are delivered on the main thread. A failed or dismissed ad posts a navigation to
 * HomeActivity half a second later, after which this activity finishes. Back presses are
 * swallowed, so the user cannot leave this screen with back while it waits.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import callbacks.BackgroundTask
import com.example.smartswitchaws.R
import events.AdEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.DelayedAction

/**
 * Splash-style screen that waits for ad events and opens HomeActivity once the ad fails or is
 * dismissed.
 */
class AppOpenAdActivity : AppCompatActivity() {
        /**
         * Assigned in onCreate. onMessageEvent also posts to it, but events only arrive after
         * onStart, which runs after onCreate, so it is set by then.
         */
        lateinit var handler: Handler
        /**
         * Cleared on the first ad event of any kind; in this class it is only read by the log
         * line.
         */
        var adFlowActive = true
        private val backgroundTask = BackgroundTask.createDefault()
        private val delayedAction = DelayedAction.createDefault(this)

        companion object {
                const val DEFAULT_VALUE: Int = 0
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.app_open_ad_layout)
                handler = Handler(Looper.getMainLooper())

                // For example, if the activity is created at t=0, the task runs at 0.5 s and the
                // delayed action at 3 s, unless onPause removes them first.
                handler.postDelayed(backgroundTask, 500)

                handler.postDelayed(delayedAction, 3000)

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(adEvent: AdEvent) {
                Log.e("TESTTAG","AppOpenAdActivity "+adFlowActive)
                adFlowActive =false
                when (adEvent) {
                        AdEvent.AD_FAILED -> {
                                // AD_FAILED and AD_DISMISSED lead to the same half-second delayed
                                // start of HomeActivity followed by finish, so this screen leaves
                                // the back stack.
                                handler.postDelayed({ val intent = Intent(this@AppOpenAdActivity, HomeActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                }, 500)
                        }

                        AdEvent.AD_DISMISSED -> {
                                handler.postDelayed( {
                                        val intent = Intent(this@AppOpenAdActivity, HomeActivity::class.java)
                                        startActivity(intent)
                                        finish()
                                }, 500)
                                Log.e("TESTTAG","handler2 half sec")
                        }

                        // Loaded and shown ads need no action here; the screen keeps waiting for
                        // failure or dismissal.
                        AdEvent.AD_LOADED -> {
                        }

                        AdEvent.AD_SHOWED -> {
                        }
                }
        }

        override fun onPause() {
                super.onPause()
                handler.removeCallbacks(backgroundTask)
                handler.removeCallbacks(delayedAction)
        }

        override fun onStart() {
                super.onStart()
                EventBus.getDefault().register(this)
        }

        override fun onStop() {
                super.onStop()
                EventBus.getDefault().unregister(this)
                Log.e("TESTTAG","ONSTOP")
        }

        override fun onBackPressed() {
        }
}
