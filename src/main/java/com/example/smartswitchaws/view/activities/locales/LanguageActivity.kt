/*
 * Runs a language picker: `onCreate` reads the premium flag, shows a banner or native ad unless
 * premium, and builds the language list. The adapter's selection callback writes the shared
 * `currentLanguage`, and the save button hands off to `LanguageClickListener`. `showAdThenNext`
 * may show an interstitial before `moveToNext`. `moveToNext` applies the chosen locale through
 * `AppCompatDelegate`, shows a toast, and either finishes or opens onboarding, depending on
 * `source`.
 */
package com.example.smartswitchaws.view.activities.locales

import app.language.LanguageClickListener
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import ads.BannerAds
import ads.InterstitialManager
import ads.NativeAdLoader
import ads.NativeAdSize
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.LocalizationScreen
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import databinding.LanguageBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.activity.enableEdgeToEdge
import java.lang.ref.WeakReference
import java.util.ArrayList
import callbacks.BackPressCallback
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.LanguageAdapter
import app.ui.handlers.Language
import app.transfer.ui.AnalyticsLogger

class LanguageActivity : AppCompatActivity() {

    companion object {
        /**
         * A companion field, so one value is shared by every instance; it is written by the
         * adapter callback and by `buildLanguageList` when no code is saved.
         */
        var currentLanguage: String = "en"

        @JvmStatic
        fun applyLanguage(
            language: String
        ) {
            // Converts a tag such as "ur" into a locale list and sets it as the app-wide locale,
            // which can recreate running activities.
            val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(language)
            AppCompatDelegate.setApplicationLocales(appLocale)
        }
    }

    val binding: LanguageBinding by lazy { LanguageBinding.inflate(layoutInflater) }
    var languages: ArrayList<Language> = arrayListOf()
    lateinit var adapter: LanguageAdapter
    var premium: Boolean = false
    var source = "dash"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 29))


        val sh1 = getSharedPreferences("my_prefs", MODE_PRIVATE)

        premium = sh1.getBoolean("is_premium", false)

        AnalyticsLogger.logScreen(this, "LocalizationActivity")



        // With no `from` extra, `getStringExtra` returns null and `toString()` gives "null", so
        // `source` is neither "start" nor "dash".
        source = intent.getStringExtra("from").toString()

        if (source == "start") {
            binding.back.visibility = View.GONE
        } else {
            binding.back.visibility = View.VISIBLE
        }

        if (premium) {
            binding.adLay.visibility = View.GONE
        } else {
            if (App.useBannerAd) {
                BannerAds.loadBanner(this, binding.adLay, App.bannerAdId, 4)
            } else {
                NativeAdLoader.loadNativeAd(this, binding.adLay, App.nativeAdId, NativeAdSize.LARGE)
            }
        }

        // `languages` and the adapter get separate lists, so selection flags changed in the
        // adapter do not show in `languages`, which `moveToNext` searches. On a first run, the
        // first call saves "en", and `apply()` updates memory at once, so the second call reads
        // "en".
        languages = buildLanguageList()
        binding.rvLang.layoutManager = GridLayoutManager(this, 2)
        adapter = LanguageAdapter(this, buildLanguageList(), binding.btnSave, {
            currentLanguage = it.lanCode
        })
        binding.rvLang.adapter = adapter

        binding.back.setOnClickListener {
            finish()
        }


        binding.btnSave.setOnClickListener {
            LanguageClickListener(this, 1).onClick(it)
        }

        val callback = BackPressCallback(
            this@LanguageActivity,
            3
        )
        onBackPressedDispatcher.addCallback(this, callback)
    }


    /**
     * Builds 14 entries, marks the saved language as selected, and puts English first with the
     * rest sorted by name. When nothing is saved, it selects English, persists "en" and sets
     * `currentLanguage` as a side effect.
     */
    fun buildLanguageList(): ArrayList<Language> {
        val inputLangs = ArrayList<Language>().apply {
            add(Language(countryIcon = R.drawable.en, countryName = "English", lanCode = "en"))
            add(Language(countryIcon = R.drawable.ar, countryName = "Arabic", lanCode = "ar"))
            add(Language(countryIcon = R.drawable.bn, countryName = "Bengali", lanCode = "bn"))
            add(Language(countryIcon = R.drawable.es, countryName = "Spanish", lanCode = "es"))
            add(Language(countryIcon = R.drawable.fr, countryName = "French", lanCode = "fr"))
            add(Language(countryIcon = R.drawable.hi, countryName = "Hindi", lanCode = "hi"))
            add(Language(countryIcon = R.drawable.de, countryName = "Indonesian", lanCode = "in"))
            add(Language(countryIcon = R.drawable.it, countryName = "Italian", lanCode = "it"))
            add(Language(countryIcon = R.drawable.ja, countryName = "Japanese", lanCode = "ja"))
            add(Language(countryIcon = R.drawable.ko, countryName = "Korean", lanCode = "ko"))
            add(Language(countryIcon = R.drawable.pt, countryName = "Portuguese", lanCode = "pt"))
            add(Language(countryIcon = R.drawable.ru, countryName = "Russian", lanCode = "ru"))
            add(Language(countryIcon = R.drawable.zh, countryName = "Chinese", lanCode = "zh"))
            add(Language(countryIcon = R.drawable.ur, countryName = "Urdu", lanCode = "ur"))
        }
        val sh1 = getSharedPreferences("my_prefs", MODE_PRIVATE)

        val language = sh1.getString("selected_language_code", "")!!


        if (language.isEmpty()) {
            inputLangs.find { it.lanCode == "en" }?.selected = true
            val editor: SharedPreferences.Editor =
                getSharedPreferences("my_prefs", MODE_PRIVATE).edit()
            editor.putString("selected_language_code", "en")
            editor.apply()


            LocalizationScreen.isLanguageSet = true
            currentLanguage = "en"
        } else {
            // A saved code matching no entry leaves every entry unselected.
            inputLangs.find { it.lanCode == language }?.selected = true
        }
        // The comparator puts "en" before everything else: [Arabic, English, Bengali] becomes
        // [English, Arabic, Bengali].
        if (inputLangs.size > 1) {
            inputLangs.sortWith { o1, o2 ->
                when {
                    o1.lanCode == "en" && o2.lanCode == "en" -> {
                        0
                    }

                    o1.lanCode == "en" -> {
                        -1
                    }

                    o2.lanCode == "en" -> {
                        1
                    }

                    else -> {
                        // Uses case-sensitive `String` ordering of the display names, not the
                        // codes.
                        o1.countryName.compareTo(o2.countryName)
                    }
                }
            }
        }




        return inputLangs
    }


    /**
     * The interstitial is shown only when `App.showInterstitial` is true and `source` is "dash".
     * Both callbacks passed to `showInterstitial` call `moveToNext`, so the flow continues on
     * either outcome.
     */
    fun showAdThenNext() {
        if (App.showInterstitial && source == "dash") {
            InterstitialManager.showInterstitial(this, App.interstitialAdId, true, {
                moveToNext()
            }, {
                moveToNext()
            })
            return
        }
        moveToNext()
    }


    fun moveToNext() {
        Log.e("TAG", "moveToNext: subcs")
        applyLanguage(currentLanguage)
        // Matches codes ignoring case, against `languages` rather than the adapter's list.
        val index = languages.indexOfFirst { it.lanCode.equals(currentLanguage, true) }
        Toast.makeText(
            this,
            "${languages[index].countryName} ${getString(R.string.setunsec)}",
            Toast.LENGTH_SHORT
        ).show()
        // Any source other than "dash" just closes this screen. "dash" opens `OnBoardingActivity1`
        // as a new task, passes `source` under the "fromKeaay" key, then finishes.
        if (source != "dash") {
            finish()
        } else {
            startActivity(
                Intent(
                    this,
                    OnBoardingActivity1::class.java
                ).putExtra("fromKeaay", source)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        }

    }

}
