package com.bumptech.glide

import android.app.Dialog

/** Ad units set from the "ads_config" remote config, and the shared received-files dialog. */
object f_2 {
    /** Rewarded ad unit (Rewarded.ad_unit_id). */
    @JvmField
    var a: String = ""

    /** Native ad unit of the exit dialog (Native.native_exit_dialog_id). */
    @JvmField
    var b: String = ""

    /** The "files received" dialog, shown by the unzip task and closed by its buttons. */
    @JvmField
    var c: Dialog? = null
}
