package recycler

import android.view.View

/** Bounds of a list's parent and children, for checking which children are visible. */
interface ViewBoundsCallback {
    /** Start edge of [view], margin included. */
    fun c(view: View): Int

    /** End edge of [view], margin included. */
    fun w(view: View): Int

    /** Start of the parent's content area. */
    fun i(): Int

    /** End of the parent's content area. */
    fun q(): Int

    /** The child at [index]. */
    fun v(index: Int): View?
}
