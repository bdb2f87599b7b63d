/*
 * Lets the user pick an app language from a two-column grid and then continue. onCreate reads
 * "from" to decide whether a back button shows, and loads a banner unless "is_premium" is set in
 * "my_prefs". It then builds the adapter from languages(), whose marked row comes from
 * "selected_language_code" in the same preferences. A row choice is passed to a CallbackDispatcher
 * and the save button to a DeferredAction, both built with this activity. The companion's flags
 * and locale hook are statics, so they outlive any one screen instance.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.dispatch.CallbackDispatcher
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.Language
import app.ui.handlers.LanguageAdapter
import com.example.smartswitchaws.R
import databinding.LanguageBinding
import java.util.Locale

/**
 * Language screen of the start flow and of Settings ("from"): the rows are a LanguageAdapter
 * whose choice goes through CallbackDispatcher 9; continue is DeferredAction 8.
 */
class LocalizationScreen : BaseActivity() {
    private lateinit var binding: LanguageBinding
    lateinit var languageAdapter: LanguageAdapter
    /**
     * Holds the "from" extra as text; toString turns a missing extra into the string "null", which
     * matches neither back-button case.
     */
    var openedFrom = ""
    /**
     * Set only when the banner request is made, so it stays false for premium users.
     */
    var adShown = false

    companion object {
        var languageChanged = false
        var languageDefaulted = false
        var isLanguageSet = false
        /**
         * Locale hook held for the whole process; it stays null until something assigns it, either
         * here or through adManager.
         */
        var localeCallback: ((Locale) -> Any?)? = null

        /** The same hook as [localeCallback]. */
        var adManager: ((Locale) -> Any?)?
            get() = localeCallback
            set(value) {
                // Writing adManager replaces localeCallback, so the two names can never point to
                // different hooks.
                localeCallback = value
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LanguageBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 7))

        openedFrom = intent.getStringExtra("from").toString()
        // Back shows only for "settings" or "dash"; any other value, including a missing extra,
        // hides it.
        binding.back.visibility = if (openedFrom == "settings" || openedFrom == "dash") View.VISIBLE else View.GONE
        binding.back.setOnClickListener { finish() }

        if (getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_premium", false)) {
            binding.adLay.visibility = View.GONE
        } else {
            BannerAds.loadBanner(this, binding.adLay)
            adShown = true
        }

        val onLanguage = CallbackDispatcher(this, 9)
        // The save button is handed to the adapter as well, and each row's choice is passed on to
        // onLanguage.
        languageAdapter = LanguageAdapter(this, languages(), binding.btnSave) { onLanguage.invoke(it) }
        binding.rvLang.layoutManager = GridLayoutManager(this, 2)
        binding.rvLang.adapter = languageAdapter

        val onContinue = DeferredAction(this, 8)
        binding.btnSave.setOnClickListener { onContinue.invoke() }
    }

    /** The offered languages, English first, the selected one marked. */
    private fun languages(): ArrayList<Language> {
        val list = arrayListOf(
            Language(countryIcon = R.drawable.en, countryName = "English", lanCode = "en"),
            Language(countryIcon = R.drawable.ar, countryName = "Arabic", lanCode = "ar"),
            Language(countryIcon = R.drawable.bn, countryName = "Bengali", lanCode = "bn"),
            Language(countryIcon = R.drawable.zh, countryName = "Chinese", lanCode = "zh"),
            Language(countryIcon = R.drawable.fr, countryName = "French", lanCode = "fr"),
            Language(countryIcon = R.drawable.hi, countryName = "Hindi", lanCode = "hi"),
            Language(countryIcon = R.drawable.de, countryName = "Indonesian", lanCode = "in"),
            Language(countryIcon = R.drawable.it, countryName = "Italian", lanCode = "it"),
            Language(countryIcon = R.drawable.ja, countryName = "Japanese", lanCode = "ja"),
            Language(countryIcon = R.drawable.ko, countryName = "Korean", lanCode = "ko"),
            Language(countryIcon = R.drawable.pt, countryName = "Portuguese", lanCode = "pt"),
            Language(countryIcon = R.drawable.ru, countryName = "Russian", lanCode = "ru"),
            Language(countryIcon = R.drawable.es, countryName = "Spanish", lanCode = "es"),
            Language(countryIcon = R.drawable.ur, countryName = "Urdu", lanCode = "ur")
        )
        // With no saved code the default is an empty string, so ifEmpty marks English; a code that
        // is not in the list, say "sv", marks no row.
        val saved = getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("selected_language_code", "")!!
        list.find { it.lanCode == (saved.ifEmpty { "en" }) }?.selected = true
        return list
    }
}
