/*
 * One call that animates the icon toward its checked or unchecked state.
 */
package app.textfield

/** The end icon of a text field that animates between its two states. */
interface EndIconToggle {
    fun animateIcon(checked: Boolean)
}
