/*
 * Receives the index of the item just chosen.
 */
package listeners

/** Told which item was chosen. */
interface ItemSelectedListener {
    fun onItemSelected(position: Int)
}
