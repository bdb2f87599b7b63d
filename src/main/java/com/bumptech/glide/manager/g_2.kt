package com.bumptech.glide.manager

import androidx.fragment.app.FragmentActivity

/** Told about an activity whose first frame is awaited. */
interface g_2 {
    fun d(fragment: FragmentActivity)
}
