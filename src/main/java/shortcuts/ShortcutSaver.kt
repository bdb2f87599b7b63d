package shortcuts

/**
 * Keeps published shortcuts for share targets; the plain saver keeps nothing.
 */
open class ShortcutSaver
