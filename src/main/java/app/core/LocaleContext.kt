/*
 * Returns a context whose resources use the saved language, or the given context unchanged when no
 * language is saved.
 */
package app.core

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Gives a context the language saved under "selected_language_code" in "my_prefs".
 */
object LocaleContext {

    @JvmStatic
    fun wrap(context: Context): Context {
        val code = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            .getString("selected_language_code", "") ?: ""
        if (code.isEmpty()) return context
        val locale = Locale.forLanguageTag(code)
        // This also changes the process-wide default locale, which affects formatting everywhere
        // in the app.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
