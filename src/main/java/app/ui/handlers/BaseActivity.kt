/*
 * Locale handling shared by the app's screens. Each screen's base context is replaced by the one
 * LocaleContext.wrap returns, and applyLocale stores a new choice and applies it app-wide.
 */
package app.ui.handlers

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.core.LocaleContext
import java.util.Locale

/**
 * Base of the app's screens: each one starts in the language the user picked.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContext.wrap(newBase))
    }

    /**
     * Saves the language and applies it to the app's screens.
     */
    open fun applyLocale(locale: Locale) {
        // The locale is stored as a language tag, e.g. Locale("pt", "BR") becomes "pt-BR". apply()
        // updates the in-memory preferences at once, so anything that reads selected_language_code
        // after the next call already sees the new value.
        getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putString("selected_language_code", locale.toLanguageTag())
            .apply()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
    }
}
