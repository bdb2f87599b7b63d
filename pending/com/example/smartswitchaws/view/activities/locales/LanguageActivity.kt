package com.example.smartswitchaws.view.activities.locales

import O.e_2
import S.K_2
import ads.BannerAdLoader
import ads.InterstitialAdManager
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
import i.i_2
import i.n_2
import java.lang.ref.WeakReference
import java.util.ArrayList
import navigation.BackPressHandler
import ui.InsetsHandler
import app.ui.handlers.LanguageAdapter
import ui.LanguageItem
import utils.AnalyticsHelper

class LanguageActivity : i_2() {

    companion object {
        /**
         * Shared by all instances. It starts as "en" and is updated by the adapter callback.
         */
        var currentLanguage: String = "en"

        @JvmStatic
        fun applyLanguage(
            language: String
        ) {
            val appLocale: e_2 = e_2.a(language)
            // On API 33 and above, a null localeManager means nothing is applied, because the else
            // branch is skipped.
            if (Build.VERSION.SDK_INT >= 33) {
                // The system locale manager stores the app locales itself
                val localeManager = n_2.k()
                if (localeManager != null) {
                    i.l_2.b(localeManager, i.k_2.a(appLocale.a.a.toLanguageTags()))
                    return
                }
            } else if (appLocale != n_2.c) {
                // Store the locales and re-apply them to every live delegate
                synchronized(n_2.h_3) {
                    n_2.c = appLocale
                    val delegates = u.a_2(n_2.g)
                    while (delegates.hasNext()) {
                        // Weak references that are already cleared give null and are skipped.
                        val delegate = (delegates.next() as WeakReference<*>).get() as n_2?
                        delegate?.c()
                    }
                }
            }
        }
    }

    val binding: LanguageBinding by lazy { LanguageBinding.inflate(layoutInflater) }
    var languages: ArrayList<LanguageItem> = arrayListOf()
    lateinit var adapter: LanguageAdapter
    var premium: Boolean = false
    var source = "dash"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        d.n_2.a(this)
        setContentView(binding.root)

        K_2.l(binding.root, InsetsHandler(this, 29))


        val sh1 = getSharedPreferences("my_prefs", MODE_PRIVATE)

        premium = sh1.getBoolean("is_premium", false)

        AnalyticsHelper.logScreen(this, "LocalizationActivity")



        // A missing "from" extra becomes the string "null", which matches neither "start" nor
        // "dash".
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
                BannerAdLoader.loadBanner(this, binding.adLay, App.bannerAdId, 4)
            } else {
                NativeAdLoader.loadNativeAd(this, binding.adLay, App.nativeAdId, NativeAdSize.LARGE)
            }
        }

        // languages and the adapter get separate lists, so selection flags set in the adapter's
        // list do not reach languages. On a first run, the first call stores "en", so the second
        // call finds "en" already saved.
        languages = buildLanguageList()
        binding.rvLang.layoutManager = GridLayoutManager(2)
        adapter = LanguageAdapter(this, buildLanguageList(), binding.btnSave, {
            currentLanguage = it
        })
        binding.rvLang.adapter = adapter

        binding.back.setOnClickListener {
            finish()
        }


        binding.btnSave.setOnClickListener {
            showAdThenNext()
        }

        val callback = BackPressHandler(
            this@LanguageActivity,
            3
        )
        onBackPressedDispatcher.a(this, callback)
    }


    fun buildLanguageList(): ArrayList<LanguageItem> {
        val inputLangs = ArrayList<LanguageItem>().apply {
            add(LanguageItem(R.drawable.en, "English", "en"))
            add(LanguageItem(R.drawable.ar, "Arabic", "ar"))
            add(LanguageItem(R.drawable.bn, "Bengali", "bn"))
            add(LanguageItem(R.drawable.es, "Spanish", "es"))
            add(LanguageItem(R.drawable.fr, "French", "fr"))
            add(LanguageItem(R.drawable.hi, "Hindi", "hi"))
            add(LanguageItem(R.drawable.de, "Indonesian", "in"))
            add(LanguageItem(R.drawable.it, "Italian", "it"))
            add(LanguageItem(R.drawable.ja, "Japanese", "ja"))
            add(LanguageItem(R.drawable.ko, "Korean", "rKR"))
            add(LanguageItem(R.drawable.pt, "Portuguese", "pt"))
            add(LanguageItem(R.drawable.ru, "Russian", "ru"))
            add(LanguageItem(R.drawable.zh, "Chinese", "zh"))
            add(LanguageItem(R.drawable.ur, "Urdu", "ur"))
        }
        val sh1 = getSharedPreferences("my_prefs", MODE_PRIVATE)

        // The "" default means no language has been chosen yet.
        val language = sh1.getString("selected_language_code", "")!!


        if (language.isEmpty()) {
            inputLangs.find { it.code == "en" }?.selected = true
            val editor: SharedPreferences.Editor =
                getSharedPreferences("my_prefs", MODE_PRIVATE).edit()
            editor.putString("selected_language_code", "en")
            editor.apply()


            LocalizationScreen.isLanguageSet = true
            currentLanguage = "en"
        } else {
            // A stored code that is not in the list leaves every item unselected.
            inputLangs.find { it.code == language }?.selected = true
        }
        if (inputLangs.size > 1) {
            // English goes first and the rest are sorted by display name, not code, so Arabic,
            // Bengali, Chinese follows English.
            inputLangs.sortWith { o1, o2 ->
                when {
                    o1.code == "en" && o2.code == "en" -> {
                        0
                    }

                    o1.code == "en" -> {
                        -1
                    }

                    o2.code == "en" -> {
                        1
                    }

                    else -> {
                        o1.name.compareTo(o2.name)
                    }
                }
            }
        }




        return inputLangs
    }


    /**
     * The interstitial is shown only when coming from "dash". Both callbacks continue to
     * moveToNext, so navigation happens whether or not the ad shows.
     */
    fun showAdThenNext() {
        if (App.showInterstitial && source == "dash") {
            InterstitialAdManager.showAd(this, App.interstitialAdId, true, {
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
        // currentLanguage must match a listed code, ignoring case. Otherwise indexOfFirst returns
        // -1 and the toast lookup throws.
        val index = languages.indexOfFirst { it.code.equals(currentLanguage, true) }
        Toast.makeText(
            this,
            "${languages[index].name} ${getString(R.string.setunsec)}",
            Toast.LENGTH_SHORT
        ).show()
        // Any source other than "dash" just closes. "dash" continues to onboarding and passes the
        // source along.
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
