/*
 * A Runnable that only sets the grid visible. Posting it with a delay keeps the grid hidden until
 * it runs.
 */
package app.browser

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Posted a moment after a grid was filled while hidden: shows it once its rows are laid out.
 * kind 0 is the photo browser's grid, 1 the presentation picker's.
 */
class GridDelayedTask(
    private val grid: RecyclerView,
    private val kind: Int
) : Runnable {
    override fun run() {
        grid.visibility = View.VISIBLE
    }
}
