/*
 * The setters return nothing, so calls can't be chained; build() comes last.
 */
package contentinfo

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/** Builds a ContentInfoCompat: [a] sets the link URI, [f] the flags. */
interface ContentInfoBuilder {
    fun a(contentUri: Uri?)
    fun f(flags: Int)
    fun setExtras(extras: Bundle)
    fun build(): ContentInfoCompat
}
