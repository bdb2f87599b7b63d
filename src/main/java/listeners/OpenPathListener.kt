/*
 * Takes a file path and opens that file; how is up to implementers.
 */
package listeners

/**
 * Something that can open a file by its path.
 */
interface OpenPathListener {
    fun open(path: String)
}
