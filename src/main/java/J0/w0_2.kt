package J0

import android.view.View

/** Bounds of a list's parent and children, for checking which children are visible. */
interface w0_2 {
    fun c(view: View): Int
    fun w(view: View): Int
    fun i(): Int
    fun q(): Int
    fun v(index: Int): View?
}
