/*
 * Holds a shortcut saver and listener list for the process, both null until assigned.
 */
package shortcuts

/**
 * Process-wide shortcut state: the saver, and the shortcut listeners found in the manifest.
 */
object ShortcutRegistry {
    @JvmStatic
    var saver: ShortcutSaver? = null

    @JvmStatic
    var listeners: MutableList<Any?>? = null
}
