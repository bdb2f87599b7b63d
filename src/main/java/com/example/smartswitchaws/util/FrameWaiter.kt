/*
 * A one-method contract through which implementers receive an activity.
 */
package com.example.smartswitchaws.util

import androidx.fragment.app.FragmentActivity

/** Told about an activity whose first frame is awaited. */
interface FrameWaiter {
    fun registerSelf(activity: FragmentActivity)
}
