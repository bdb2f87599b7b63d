package S

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/** Builds a ContentInfoCompat. */
interface c_2 {
    fun a(contentUri: Uri?)
    fun f(flags: Int)
    fun setExtras(extras: Bundle)
    fun build(): ContentInfoCompat
}
