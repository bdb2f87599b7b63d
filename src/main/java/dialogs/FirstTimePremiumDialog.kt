/*
 * Reuses PremiumDialog with its own title and message. Its onShown writes firstTimeOnHomeKeyaaaa
 * as false and does not call super, so premiuDialogShownKeyaaa stays unset.
 */
package dialogs

import android.content.Context

/**
 * Premium offer of the first Home visit; showing it ends the first visit.
 */
class FirstTimePremiumDialog : PremiumDialog() {

    override val title = "Welcome! Try Premium"
    override val message = "Enjoy an ad-free experience and unlimited transfers."

    override fun onShown(context: Context) {
        context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("firstTimeOnHomeKeyaaaa", false)
            .apply()
    }
}
