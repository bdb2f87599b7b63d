package prefs

import com.google.firebase.auth.FirebaseUser

/**
 * Called once an anonymous sign-in ends: with the signed-in user, or null when it failed.
 */
typealias LocalizationPrefs = (FirebaseUser?) -> Unit
