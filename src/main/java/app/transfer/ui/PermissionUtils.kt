/*
 * Singleton holding app-wide mutable state and static helpers. Ad flags, the purchase token and
 * the active plan are plain fields shared by many screens. Several properties are aliases of one
 * backing value: writing token also changes purchaseToken and oldPurchaseToken, and the three
 * premium LiveData all return AppUtils.premiumState. The selection collections are emptied
 * together by reset, and network observing hangs on one stored callback, so start and stop must
 * pair.
 */
package app.transfer.ui

import ads.NativeAdLoader
import ads.NativeAdSize
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import utils.AppUtils
import utils.ToastHelper
import java.io.File
import java.util.Locale

/**
 * Process-wide state of the app (ads, purchase, current selection) and the permission, network
 * and system-bar helpers the screens share.
 */
object PermissionUtils {

    /** True while ads must not be shown over the current flow. */
    @JvmField
    val adStatus = MutableLiveData<Boolean>()

    @JvmField
    var isLoadingAd = false

    @JvmField
    var isShowingAd = false

    @JvmField
    var appOpenAd: AppOpenAd? = null

    /** Token of the current subscription, used to upgrade it. */
    @JvmStatic
    var purchaseToken: String = ""

    /**
     * Reads and writes purchaseToken, so only one token is ever stored.
     */
    @JvmStatic
    var oldPurchaseToken: String
        get() = purchaseToken
        set(value) {
            purchaseToken = value
        }

    /**
     * A third name for the same purchaseToken.
     */
    @JvmStatic
    var token: String
        get() = purchaseToken
        set(value) {
            purchaseToken = value
        }

    /** Index of the active subscription plan, -1 when there is none. */
    @JvmStatic
    var activePlan: Int = -1

    /**
     * Alias of activePlan; -1 through either name means no plan.
     */
    @JvmStatic
    var subscriptionPlan: Int
        get() = activePlan
        set(value) {
            activePlan = value
        }

    /**
     * isSubscribed, isPremiumLive and purchaseState are one LiveData, so a post through any of
     * them reaches observers of all three.
     */
    @JvmStatic
    val isSubscribed: MutableLiveData<Boolean>
        get() = AppUtils.premiumState

    @JvmStatic
    val isPremiumLive: MutableLiveData<Boolean>
        get() = AppUtils.premiumState

    @JvmStatic
    val purchaseState: MutableLiveData<Boolean>
        get() = AppUtils.premiumState

    @JvmField
    val bannerRequested = MutableLiveData<Boolean>()

    @JvmField
    val liveData = MutableLiveData<Boolean>()

    /**
     * The selection collections of this object are cleared only by reset.
     */
    @JvmField
    val selectedItems = ArrayList<Any>()

    /**
     * Keyed by an int category; reset empties the whole map, not just its lists.
     */
    @JvmField
    val categoryItems = HashMap<Int, ArrayList<Any>>()

    @JvmField
    val filesToZip: MutableList<File> = ArrayList()

    @JvmField
    val selectedCloudFiles: MutableList<String> = ArrayList()

    /**
     * Non-null exactly while a default-network callback is registered, which is what makes
     * startObserving idempotent.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Starts the Mobile Ads SDK for the app open ads.
     */
    @JvmStatic
    fun initAppOpenAd(app: App) {
        // The completion callback only logs; nothing waits for initialization to finish.
        MobileAds.initialize(app) { Log.d("App", "Mobile Ads initialized") }
    }

    /**
     * This name and the three below all call AppUtils.setSystemBarColors with the same arguments.
     */
    @JvmStatic
    fun setSystemBarColors(activity: Activity, statusColor: Int, navigationColor: Int, lightIcons: Boolean) =
        AppUtils.setSystemBarColors(activity, statusColor, navigationColor, lightIcons)

    @JvmStatic
    fun applyStyle(activity: Activity, statusColor: Int, navigationColor: Int, lightIcons: Boolean) =
        setSystemBarColors(activity, statusColor, navigationColor, lightIcons)

    @JvmStatic
    fun applyStatusBar(activity: Activity, statusColor: Int, navigationColor: Int, lightIcons: Boolean) =
        setSystemBarColors(activity, statusColor, navigationColor, lightIcons)

    @JvmStatic
    fun setStatusBarColors(activity: Activity, statusColor: Int, navigationColor: Int, lightIcons: Boolean) =
        setSystemBarColors(activity, statusColor, navigationColor, lightIcons)

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = AppUtils.isNetworkAvailable(context)

    /**
     * Both names use the same AppUtils check.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean = AppUtils.isNetworkAvailable(context)

    /**
     * All-files access on Android 11 and later, read and write storage before.
     */
    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean {
        // From API 30, only the all-files access state counts; read and write grants are not
        // consulted.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager()
        }
        // Below API 30, both read and write must be granted; either one alone gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for storage access; the answer comes to onRequestPermissionsResult with code 100 (before
     * Android 11) or back to the activity from the all-files settings page.
     */
    @JvmStatic
    fun requestStoragePermission(activity: Activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            // startActivity returns no result, so the caller has to check hasStoragePermission
            // again when the user comes back.
            activity.startActivity(manageAllFilesIntent(activity))
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                100
            )
        }
    }

    /**
     * Opens the same settings page as requestStoragePermission, but through the caller's launcher,
     * so the return arrives as an activity result.
     */
    @JvmStatic
    fun requestManageAllFilesPermission(context: Context, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(manageAllFilesIntent(context))
    }

    private fun manageAllFilesIntent(context: Context): Intent {
        val appIntent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + context.packageName))
        // Prefers the per-app settings page and falls back to the general all-files list when no
        // activity handles it.
        if (appIntent.resolveActivity(context.packageManager) != null) return appIntent
        return Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
    }

    @JvmStatic
    fun onPermissionDenied(context: Context) {
        Toast.makeText(context, "Storage permission is required to continue", Toast.LENGTH_SHORT).show()
    }

    /**
     * Explains the denial and offers the app's settings page.
     */
    @JvmStatic
    fun showPermissionDeniedDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Permission required")
            .setMessage("Storage permission is required to transfer your data. Allow it in Settings.")
            .setPositiveButton("Settings") { dialog, _ ->
                dialog.dismiss()
                // Opens this app's details page in system settings, where the user can grant the
                // permission.
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                )
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Readable size: 1536 gives "1.50 KB".
     */
    @JvmStatic
    fun formatSize(size: Long): String {
        // Sizes below 1024 are shown as raw bytes, for example 500 gives 500 B.
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        // Divides until the value is below 1024 or TB is reached: 3221225472 is 3145728 KB, then
        // 3072 MB, then 3.00 GB. Past TB the value simply exceeds 1024.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f %s", value, units[unit])
    }

    @JvmStatic
    fun showToast(activity: Activity, message: String?, icon: Int) = ToastHelper.showToast(activity, message, icon)

    /**
     * Full-screen page with a title, an icon and a large native ad; closing it closes the screen.
     */
    @JvmStatic
    fun showNativeAdScreen(activity: FragmentActivity, title: String, icon: Int) {
        // A full-screen light theme without an action bar makes the dialog cover the whole screen.
        val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
        val density = activity.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        root.setBackgroundColor(Color.WHITE)
        val close = TextView(activity)
        close.text = "✕"
        close.textSize = 20f
        close.setPadding(padding, 0, 0, padding)
        close.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        }
        root.addView(close)
        val image = ImageView(activity)
        image.setImageResource(icon)
        val size = (96 * density).toInt()
        root.addView(image, LinearLayout.LayoutParams(size, size))
        val titleView = TextView(activity)
        titleView.text = title
        titleView.textSize = 20f
        titleView.gravity = Gravity.CENTER
        titleView.setPadding(0, padding, 0, padding)
        root.addView(titleView)
        val adContainer = FrameLayout(activity)
        // Height 0 with weight 1 gives the ad container all the space left below the title.
        root.addView(adContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        dialog.setContentView(root)
        // Any dismissal, whether by the close mark, the back key or otherwise, finishes the
        // activity too.
        dialog.setOnDismissListener { activity.finish() }
        close.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The ad is requested after the dialog is shown and fills the container once it arrives.
        NativeAdLoader.loadNativeAd(activity, adContainer, App.nativeAdId, NativeAdSize.LARGE)
    }

    /**
     * System bars of a full-screen dialog: transparent, with dark icons.
     */
    @JvmStatic
    fun styleDialog(dialog: Dialog) {
        val window = dialog.window ?: return
        // Without this flag, the transparent bar colours set below are not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        // A light status bar appearance means dark icons, readable over the white content.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * Follows the default network while the screen is visible and publishes it on
     * NetworkReceiver.instance.connectivity.
     */
    @JvmStatic
    fun startObserving(activity: Activity) {
        // A second call while already observing does nothing, so at most one callback is ever
        // registered.
        if (networkCallback != null) return
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                NetworkReceiver.instance.update(true)
            }

            override fun onLost(network: Network) {
                NetworkReceiver.instance.update(false)
            }
        }
        // Follows whichever network is currently the default; a lost default reports false, and a
        // new default then arrives as onAvailable.
        cm.registerDefaultNetworkCallback(callback)
        networkCallback = callback
        // Publishes the current state at once, so observers get a value even when there is no
        // network and no callback fires.
        NetworkReceiver.instance.update(AppUtils.isNetworkAvailable(activity))
    }

    @JvmStatic
    fun stopObserving(activity: Activity) {
        // Without a registered callback this does nothing, so stop may safely be called more often
        // than start.
        val callback = networkCallback ?: return
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.unregisterNetworkCallback(callback)
        // Cleared so that a later startObserving registers a fresh callback.
        networkCallback = null
    }

    /**
     * Clears the selection of the finished transfer.
     */
    @JvmStatic
    fun reset() {
        // Empties all four selection collections together; the ad, purchase and plan state is left
        // unchanged.
        selectedItems.clear()
        categoryItems.clear()
        filesToZip.clear()
        selectedCloudFiles.clear()
    }
}
