/*
 * Holds one selectable language: flag drawable, display name, language code and a mutable selected
 * flag.
 */
package app.ui.handlers

/** One row of the language pickers. */
data class Language(
    val countryIcon: Int,
    val countryName: String,
    val lanCode: String,
    var selected: Boolean = false,
) {
    val code: String get() = lanCode
    val name: String get() = countryName
}
