package app.model

/**
 * A contact whose number was already read under another entry.
 */
data class DuplicateContact(val name: String, val number: String, val path: String)
