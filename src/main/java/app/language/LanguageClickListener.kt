/*
 * Handles clicks for the language screen. Action 0 simply goes back. Any other action requires a
 * selected language code; it then starts the ad-then-next flow and stores the code in the
 * `my_prefs` preferences under `selected_language_code`.
 */
package app.language

import android.content.Context
import android.view.View
import android.widget.Toast
import com.example.smartswitchaws.view.activities.locales.LanguageActivity

class LanguageClickListener(
    val activity: LanguageActivity,
    val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View?) {

        when (action) {

            0 -> {
                var x = LanguageActivity.currentLanguage

                activity.onBackPressedDispatcher.onBackPressed()
            }

            else -> {

                // With no code chosen yet, it shows a toast, stores nothing and does not move on.
                if (LanguageActivity.currentLanguage.isEmpty()) {
                    Toast.makeText(activity, "Please select a language", Toast.LENGTH_SHORT).show()
                } else {

                    // The next step is started before the code is written. `apply` saves
                    // asynchronously, so the write is queued rather than finished when this method
                    // returns.
                    activity.showAdThenNext()

                    val code = LanguageActivity.currentLanguage
                    val sharedPref = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    with(sharedPref.edit()) {
                        putString("selected_language_code", code)
                        apply()
                    }
                }

            }
        }


    }
}
