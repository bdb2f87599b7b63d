package listeners

/**
 * A screen that opens a file path chosen by one of its lists.
 */
interface OpenPathListener {
    fun open(path: String)
}
