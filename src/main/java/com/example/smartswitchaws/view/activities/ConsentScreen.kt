/*
 * Shows the consent screen. On creation it binds the layout, applies edge-to-edge insets, asks the
 * consent manager for user consent, clears the stored is_premium flag and styles the system bars.
 * It then opens a bottom sheet that cannot be cancelled or hidden; the sheet's agree button and
 * policy link forward to ConsentClickListener and HelpCenterLinkSpan with codes 1 and 2. The
 * privacy button, the privacy dialog's close button and its key listener also go through these
 * listeners, each passing an integer code. proceedToNextScreen reuses code 1, so it acts like the
 * sheet's agree button.
 */
package com.example.smartswitchaws.view.activities

import android.app.Dialog
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import callbacks.InsetsListener
import com.example.smartswitchaws.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import consent.GoogleMobileAdsConsentManager
import databinding.ConsentBinding
import app.ui.deferred.DeferredAction
import app.ui.deferred.DialogKeyListener
import utils.PrefsHelper as PremiumPrefs
import app.transfer.HelpCenterLinkSpan
import app.ui.handlers.BaseActivity
import app.ui.handlers.ConsentClickListener
import app.ui.handlers.ThrottledClickListener

class ConsentScreen : BaseActivity() {

    /**
     * Created anew on each showPrivacyDialog call; reading it before the first call throws because
     * it is lateinit.
     */
    lateinit var dialogPrivacy: Dialog
    /**
     * Assigned by showBottomSheetDialog, which onCreate calls.
     */
    lateinit var dialog: BottomSheetDialog
    lateinit var binding: ConsentBinding

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView returns ViewDataBinding, so this cast throws ClassCastException unless
        // the binding produced for consent_screen is a ConsentBinding.
        binding = (DataBindingUtil.setContentView<ViewDataBinding>(
            this@ConsentScreen,
            R.layout.consent_screen
        )) as ConsentBinding

        enableEdgeToEdge()
        // Edge-to-edge lets content draw under the system bars, so the listener is what applies
        // the insets to the root view.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            InsetsListener.createDefault()
        )

        // request user consent
        GoogleMobileAdsConsentManager.getInstance().requestConsent(this)


        val count = PremiumPrefs.getStatus(this@ConsentScreen)
        if (count != DEFAULT_VALUE) {
            PremiumPrefs.getStatus(this@ConsentScreen)
        }

        //reset premium pref flag
        PremiumPrefs.putBoolean(this, "is_premium", false)

        // Any exception from the bar styling is swallowed, so onCreate still goes on to show the
        // sheet and the version text.
        try {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Assigning replaces all earlier visibility flags with the light navigation bar flag
            // alone.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            val decorView: View = window.decorView

            val controller = WindowInsetsControllerCompat(window, decorView)
            // Dark status bar icons, so they stay visible on the white status bar set above.
            controller.isAppearanceLightStatusBars = true
        } catch (_: Exception) {
        }

        showBottomSheetDialog()

        try {
            val pInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            binding.versionText.text = "V $version"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        Log.e("TESTTAG", "isWhitelisted: " + StartActivity.isCountryListed)
        binding.privacyButton.setOnClickListener(ConsentClickListener(this, 0))

        binding.btnStart.setOnClickListener(ThrottledClickListener(DeferredAction.createDefault<ConsentScreen>(this)))
    }

    fun showPrivacyDialog() {
        dialogPrivacy = Dialog(this)
        dialogPrivacy.requestWindowFeature(Window.FEATURE_LEFT_ICON)
        dialogPrivacy.setCancelable(false)
        dialogPrivacy.setTitle("MyTitle")
        val window = dialogPrivacy.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogPrivacy.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogPrivacy.setCancelable(false)
        // Keys, including back, go to DialogKeyListener with code 2, the same code the close
        // button passes; the dialog itself is not cancelable and ignores outside touches.
        dialogPrivacy.setOnKeyListener(DialogKeyListener(this, 2))
        dialogPrivacy.setContentView(R.layout.privacy_dailog)
        dialogPrivacy.setCanceledOnTouchOutside(false)
        val closeDailog: TextView = dialogPrivacy.findViewById(R.id.close)
        closeDailog.setOnClickListener(ConsentClickListener(this, 2))
        dialogPrivacy.show()
    }

    fun showBottomSheetDialog() {
        dialog = BottomSheetDialog(this, R.style.TransparentBottomSheetDialog)

        val view = layoutInflater.inflate(R.layout.bottom_sheet_layout, null)
        dialog.setContentView(view)

        // design_bottom_sheet is the Material container that holds the inflated view; the null
        // check skips the behavior changes if it is absent.
        val bottomSheet = dialog.findViewById<View?>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            // Not hideable, so a downward swipe cannot hide the sheet.
            behavior.isHideable = false
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val btnAgreeContinue = view.findViewById<ConstraintLayout>(R.id.btnAgreeContinue)
        btnAgreeContinue.setOnClickListener(ConsentClickListener(
            this,
            1
        ))


        val text = "By continuing, you agree to the Switch Mobile Data Transfer Privacy Policy which describes how the data is handled."
        val spannableString = SpannableString(text)
        val clickableSpan = HelpCenterLinkSpan(this, 2)
        // Offsets 60 to 74 (end exclusive) cover exactly "Privacy Policy" in the text above:
        // "Privacy" starts at index 60 and "Policy" ends at 73. Any change to the wording needs
        // these offsets recomputed.
        spannableString.setSpan(clickableSpan, 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#9386FF")), 60, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val myTextView = view.findViewById<TextView>(R.id.message)
        myTextView.text = spannableString
        // LinkMovementMethod is what lets taps reach the clickable span; without it the link text
        // would not respond.
        myTextView.movementMethod = LinkMovementMethod.getInstance()
        myTextView.highlightColor =
            Color.TRANSPARENT // Optional: To avoid highlight on tap

        // Back presses and outside touches do not dismiss the sheet.
        dialog.setCancelable(false)
        dialog.show()
    }

    /** Start: on to onboarding, as the agreement sheet's continue button does. */
    fun proceedToNextScreen() = ConsentClickListener(this, 1).onClick(null)
}
