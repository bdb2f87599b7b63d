package listeners

/** Opens the file or folder at a path. */
interface OpenPathListener {
    fun open(path: String)
}
