/*
 * One callback type for OnboardingActivity, where mode decides how the untyped argument is read.
 * Mode 0 takes a dynamic link result, records in my_prefs whether the link carried a referrerId
 * and keeps that id. Any other mode treats the argument as a Locale and hands it to applyLocale.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import java.util.Locale

/** Handles the dynamic link result and the chosen locale for OnboardingActivity. */
class OnboardingCallback(private val activity: OnboardingActivity, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) = when (mode) {
        0 -> run {
            // A null result passes this nullable cast, but an object of another type throws
            // ClassCastException.
            val data = p1 as PendingDynamicLinkData?
            Log.e("RealtimeDB", "onb " + "Dynamic link received")
            val deepLink: Uri? = data?.link
            if (deepLink != null) {
                Log.e("RealtimeDB", "onb " + "Deep link found: " + deepLink)
                // For example, a link ending in ?referrerId=abc stores reward=true and
                // savedReferrerId=abc. A link without the parameter stores reward=false and leaves
                // any earlier savedReferrerId in place.
                val referrerId = deepLink.getQueryParameter("referrerId")
                if (referrerId != null) {
                    Log.e("RealtimeDB", "onb " + "Referrer ID: $referrerId")
                    // Mark the referral reward as earned
                    val sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("reward", true)
                    editor.apply()
                    // Store referrerId in SharedPreferences for later use
                    val sharedPreferences2 = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor2 = sharedPreferences2.edit()
                    editor2.putString("savedReferrerId", referrerId)
                    editor2.apply()
                    // Replaces the activity's intent with an empty one, so later reads of
                    // activity.intent no longer carry the incoming link data.
                    activity.intent = Intent()
                } else {
                    val sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("reward", false)
                    editor.apply()
                    Log.e("RealtimeDB", "onb " + "No referrer ID in link")

                }
            } else {
                // With no link at all nothing is written, so earlier reward values stay as they
                // were.
                Log.e("RealtimeDB", "onb " + "No deep link found")

            }
            // Makes this branch evaluate to Unit, as the function type requires.
            Unit
        }
        else -> run {
            // Throws ClassCastException if the argument is not a Locale.
            val locale = p1 as Locale
            activity.applyLocale(locale)
        }
    }

}
