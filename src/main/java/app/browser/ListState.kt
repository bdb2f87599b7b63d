package app.browser

/**
 * What the presentation picker shows: the folder list, or the files of one folder.
 */
sealed class ListState

/** The folder list; each folder is a row with its name and path. */
class EmptyState(val folder: List<ContactItem>) : ListState()

/** The files of the opened folder. */
class LoadedState(val folder: ContactItem, val items: List<ContactItem>) : ListState()
