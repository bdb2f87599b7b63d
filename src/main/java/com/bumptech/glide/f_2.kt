package com.bumptech.glide

import android.app.Dialog

/** Ad unit ids read from the remote ad config, and the shared "files received" dialog. */
object f_2 {
    /** Rewarded ad unit id. */
    @JvmField
    var a: String = ""

    /** Native ad unit id of the exit and result dialogs. */
    @JvmField
    var b: String = ""

    /** The "files received" dialog while it is up. */
    @JvmField
    var c: Dialog? = null
}
