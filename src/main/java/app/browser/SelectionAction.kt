/*
 * Folder rows send Open; file rows send ToggleSelect after flipping their tick.
 */
package app.browser

/**
 * What happened to a file row, reported to the slide adapter's onItemAction.
 */
enum class SelectionAction {
    ToggleSelect,
    Open
}
