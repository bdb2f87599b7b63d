/*
 * One callback for a tapped history row, with its position and type.
 */
package app.history

interface HistoryClickListener {
    fun onHistoryClick(position: Int, type: Int)
}
