/*
 * Bundles many small UI actions behind one function object. A DeferredAction pairs a target object
 * with an integer kind, and invoking it runs the branch for that kind against the target. Callers
 * build the object early and call it later, such as a click handler, a lazy view-binding
 * initializer or a permission step, so the target must still be usable when invoke runs.
 * Side-effect kinds return Unit, inflate kinds return a fresh view binding, and a few kinds return
 * a value derived from the target. Nothing is kept between calls besides the two constructor
 * fields.
 */
package app.ui.deferred

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import app.browser.BrowserFragment
import app.browser.ShareListFragment
import app.browser.SlideSelectionFragment
import app.onboarding.OnBoardingPageFourFragment
import app.onboarding.OnBoardingPageOneFragment
import app.onboarding.OnBoardingPageThreeFragment
import app.onboarding.OnBoardingPageTwoFragment
import app.transfer.HelpCenterLinkSpan
import app.transfer.TransferHelpFragment
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.AnalyticsLogger
import app.transfer.ui.PermissionUtils
import com.airbnb.lottie.LottieAnimationView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.cloudstorage.CloudUploadConfirmationActivity
import com.example.smartswitchaws.cloudstorage.LoginActivity
import com.example.smartswitchaws.cloudstorage.UploadingProgressActivity
import com.example.smartswitchaws.fragments.DataSelectionFragment
import com.example.smartswitchaws.view.activities.ConsentScreen
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.JoinHotspotActivity
import com.example.smartswitchaws.view.activities.LocalizationScreen
import com.example.smartswitchaws.view.activities.ShowLocalReceivedFileActivity
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import databinding.ActivityExploreDeviceBinding
import databinding.ActivityJoinHotspotBinding
import databinding.ActivityShowLocalReceivedFileBinding
import databinding.ActivitySubscriptionPlansBinding
import databinding.DialogFileInfoBinding
import databinding.DialogFileOptionsBinding
import databinding.OnBoardingPageFourBinding
import databinding.OnBoardingPageOneBinding
import databinding.OnBoardingPageThreeBinding
import databinding.OnBoardingPageTwoBinding
import dialogs.FileInfoDialog
import dialogs.FileOptionsDialog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DialogClickListener
import app.analytics.EventLogger
import kotlin.reflect.KType

/**
 * target is cast inside invoke to the type each kind expects. A mismatched pairing therefore
 * compiles but throws ClassCastException only when invoked, and a null target fails the same way
 * for every kind that casts. Implementing () -> Any? lets an instance stand wherever a Kotlin
 * function is accepted.
 */
class DeferredAction(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    /**
     * The result type depends on the branch, so callers cast the returned Any? to what their kind
     * produces; for example, kind 6 yields an ActivityExploreDeviceBinding.
     */
    override fun invoke(): Any? {
        // Any kind without its own branch falls to the last case, which treats target as
        // Array<Any?> and returns a fresh iterator over it.
        return when (kind) {
            0 -> {
                val activity = target as CloudUploadConfirmationActivity
                // The slide-in-right/slide-out-left pair goes to startActivity as an options
                // bundle; finish() then removes the confirmation screen so back does not land on
                // it again.
                val options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left)
                activity.startActivity(Intent(activity, UploadingProgressActivity::class.java), options.toBundle())
                activity.finish()
                Unit
            }
            1 -> {
                val activity = target as LoginActivity
                val options = GoogleSignInOptions.DEFAULT_SIGN_IN
                // Starts from the default sign-in scopes and adds an ID token for the web client
                // ID resource, plus email and profile.
                val signInOptions = GoogleSignInOptions.Builder(options)
                    .requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().requestProfile().build()
                val client = GoogleSignIn.getClient(activity, signInOptions)
                val signInIntent = client.signInIntent
                // 9001 is passed as the request code, so the activity's result callback must match
                // it to recognise the sign-in outcome.
                activity.startActivityForResult(signInIntent, 9001)
                Unit
            }
            // Identity kind: hands back the target unchanged.
            2 -> target
            3 -> {
                val fragment = target as DataSelectionFragment
                val connectivityManager = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager!!.activeNetworkInfo != null) {
                    val networkInfo = connectivityManager.activeNetworkInfo
                    if (networkInfo!!.isConnected) {
                        // Cloud mode clears the shared PermissionUtils.selectedCloudFiles before
                        // copying, and share mode clears the fragment's selectedFiles before
                        // sharing. Each clear runs on the calling thread before the IO coroutine
                        // starts.
                        if (fragment.isCloudSelection) {
                            PermissionUtils.selectedCloudFiles.clear()
                            CoroutineScope(Dispatchers.IO).launch { fragment.copySelectedFiles() }
                        } else {
                            fragment.selectedFiles.clear()
                            CoroutineScope(Dispatchers.IO).launch { fragment.shareSelectedData() }
                        }
                        // Returns from invoke itself, which skips the toast.
                        return Unit
                    }
                }
                Toast.makeText(fragment.requireContext(), "Internet not available", Toast.LENGTH_SHORT).show()
                Unit
            }
            4 -> {
                val dialog = target as TransferHelpFragment
                // Both option layouts are hidden on every call, whichever branch follows.
                dialog.binding?.firstOptionLayout?.visibility = View.GONE
                dialog.binding?.secondOptionLayout?.visibility = View.GONE
                // The flag makes the instruction dialog a one-time step for this fragment object:
                // a call that shows it sets the flag, and later calls go straight to
                // continueTransfer.
                if (!dialog.isHelpDialogShown) {
                    val mDialog = Dialog(dialog.requireContext())
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Back and outside touches cannot close it, so it is left only through its own
                    // controls.
                    mDialog.setCancelable(false)
                    mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    mDialog.setContentView(R.layout.instruction_new_bottom_dialog)
                    mDialog.setCanceledOnTouchOutside(false)
                    val ok_btn: TextView = mDialog.findViewById(R.id.okbtn)
                    val btn_maybe_later: TextView = mDialog.findViewById(R.id.btn_maybe_later)
                    val htmlLink = "For step-by-step visual instructions on data transfer, visit our Help Center."
                    val htmlSpannable = SpannableString(htmlLink)
                    val helpCenterSpan = HelpCenterLinkSpan(dialog, 0)
                    // Underline and link the trailing "Help Center." (12 characters)
                    htmlSpannable.setSpan(UnderlineSpan(), htmlSpannable.length - 12, htmlSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    htmlSpannable.setSpan(helpCenterSpan, htmlSpannable.length - 12, htmlSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    btn_maybe_later.text = htmlSpannable
                    btn_maybe_later.movementMethod = LinkMovementMethod.getInstance()
                    btn_maybe_later.highlightColor = Color.TRANSPARENT
                    val back: LottieAnimationView = mDialog.findViewById(R.id.backBtn)
                    // Kind 3 and kind 4 select what each listener does on click; the OK listener
                    // also receives mDialog alongside the fragment.
                    back.setOnClickListener(BackClickListener(dialog, 3))
                    back.playAnimation()
                    ok_btn.setOnClickListener(DialogClickListener(4, dialog, mDialog))
                    try {
                        // The flag is set only when the fragment is still attached, and cleared again
                        // when show() throws, so the dialog can be shown on a later call.
                        if (dialog.isAdded) {
                            dialog.isHelpDialogShown = true
                            mDialog.show()
                        }
                    } catch (e: Exception) {
                        dialog.isHelpDialogShown = false
                    }
                    // isShowing stays false when the fragment was detached or show() threw, and in
                    // that case the connection banner stays visible.
                    if (mDialog.isShowing) {
                        dialog.bannerSelectConnection.visibility = View.GONE
                    }
                } else {
                    dialog.continueTransfer()
                }
                // Sits after both branches, so the event is logged on every invocation, not only
                // when the dialog first appears.
                EventLogger(dialog.requireContext(), 23).logEvent(AnalyticsKeys.transferHelpShown, "true ")
                Unit
            }
            5 -> { val screen = target as ConsentScreen; screen.proceedToNextScreen(); Unit }
            // Kinds 6, 7, 9, 11, 12 to 15, 18 and 19 inflate a new binding from the target's
            // layoutInflater and return it. No content view is set here.
            6 -> ActivityExploreDeviceBinding.inflate((target as ExploreDeviceActivity).layoutInflater)
            7 -> ActivityJoinHotspotBinding.inflate((target as JoinHotspotActivity).layoutInflater)
            8 -> {
                val screenLocalization = target as LocalizationScreen
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so firstUserKey reads false right after this call.
                val sharedPreferences = screenLocalization.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putBoolean("firstUserKey", false)
                editor.apply()
                // Opened from "settings" or "dash": a changed language goes to HomeActivity and
                // applies the selection, while an unchanged one just closes the screen. Any other
                // openedFrom value takes the first-run path below.
                if (screenLocalization.openedFrom == "settings" || screenLocalization.openedFrom == "dash") {
                    if (LocalizationScreen.languageChanged) {
                        AnalyticsLogger.logEvent(screenLocalization, "AdOnLanguageFromSettings")
                        if (App.isPremiumUser) {
                            screenLocalization.startActivity(Intent(screenLocalization, HomeActivity::class.java))
                            screenLocalization.finish()
                            // finish() only marks the activity to close, so screenLocalization is
                            // still a usable context for applying the language after it.
                            screenLocalization.languageAdapter.applySelectedLanguage(screenLocalization)
                        } else {
                            screenLocalization.startActivity(Intent(screenLocalization, HomeActivity::class.java))
                            screenLocalization.finish()
                            screenLocalization.languageAdapter.applySelectedLanguage(screenLocalization)
                        }
                    } else {
                        screenLocalization.finish()
                    }
                } else {
                    // On the first-run path, a changed language ends the screen, and an unchanged
                    // one opens the native ad screen titled "Select Language" with its drawable.
                    if (LocalizationScreen.languageChanged) {
                        if (!screenLocalization.adShown && App.isPremiumUser) {
                            screenLocalization.finish()
                        } else {
                            screenLocalization.finish()
                        }
                    } else {
                        PermissionUtils.showNativeAdScreen(screenLocalization, "Select Language", R.drawable.native_languageselectionappodpen)
                    }
                }
                Unit
            }
            9 -> ActivityShowLocalReceivedFileBinding.inflate((target as ShowLocalReceivedFileActivity).layoutInflater)
            // Ignores target; each call returns a new random UUID string.
            10 -> UUID.randomUUID().toString()
            11 -> ActivitySubscriptionPlansBinding.inflate((target as SubscriptionPlansActivity).layoutInflater)
            12 -> { val fragment = target as OnBoardingPageOneFragment; OnBoardingPageOneBinding.inflate(fragment.layoutInflater) }
            13 -> { val fragment = target as OnBoardingPageTwoFragment; OnBoardingPageTwoBinding.inflate(fragment.layoutInflater) }
            14 -> { val fragment = target as OnBoardingPageThreeFragment; OnBoardingPageThreeBinding.inflate(fragment.layoutInflater) }
            15 -> { val fragment = target as OnBoardingPageFourFragment; OnBoardingPageFourBinding.inflate(fragment.layoutInflater) }
            // Returns the classifier of the list's first KType. An empty list throws
            // IndexOutOfBoundsException, and the unchecked cast does not check the elements'
            // types.
            17 -> (target as ArrayList<KType>)[0].classifier
            18 -> {
                val fragment = target as FileInfoDialog
                DialogFileInfoBinding.inflate(fragment.layoutInflater)
            }
            19 -> {
                val fragment = target as FileOptionsDialog
                DialogFileOptionsBinding.inflate(fragment.layoutInflater)
            }
            21 -> {
                val fragment = target as BrowserFragment
                // Android 11 (R) and later require all-files access, checked with
                // isExternalStorageManager; older versions check the storage permission through
                // PermissionUtils. Kind 21 sends both cases to manageAllFilesPermissionLauncher,
                // so the result comes back through that launcher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                } else {
                    if (!PermissionUtils.hasStoragePermission(fragment.requireContext())) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                }
                Unit
            }
            22 -> {
                val fragment = target as BrowserFragment
                // Same check as kind 21, but below R it requests the legacy read/write storage
                // permissions with request code 100. The answer then arrives in the fragment's
                // onRequestPermissionsResult instead of the launcher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                } else {
                    if (!PermissionUtils.hasStoragePermission(fragment.requireContext())) {
                        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        fragment.requestPermissions(permissions, 100)
                    }
                }
                Unit
            }
            23 -> {
                val fragment = target as ShareListFragment
                // Same flow as kind 21, applied to ShareListFragment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                } else {
                    if (!PermissionUtils.hasStoragePermission(fragment.requireContext())) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                }
                Unit
            }
            24 -> {
                val fragment = target as SlideSelectionFragment
                // Same flow as kind 22, applied to SlideSelectionFragment, with the legacy request
                // also using code 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionUtils.requestManageAllFilesPermission(fragment.requireContext(), fragment.manageAllFilesPermissionLauncher)
                    }
                } else {
                    if (!PermissionUtils.hasStoragePermission(fragment.requireContext())) {
                        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        fragment.requestPermissions(permissions, 100)
                    }
                }
                Unit
            }
            else -> (target as Array<Any?>).iterator()
        }
    }

    /**
     * createDefault accepts any T, so the ConsentScreen cast waits until invoke. Passing another
     * type compiles and fails only when the action runs, where kind 5 calls proceedToNextScreen
     * and returns Unit.
     */
    companion object {
        /** The consent screen's start action (kind 5). */
        @JvmStatic
        fun <T> createDefault(target: T): DeferredAction = DeferredAction(target, 5)
    }
}
