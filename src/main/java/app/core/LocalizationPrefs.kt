package app.core

import app.ui.handlers.Language

/**
 * Called with the language the user picked on the language list.
 */
typealias LocalizationPrefs = (Language) -> Unit
