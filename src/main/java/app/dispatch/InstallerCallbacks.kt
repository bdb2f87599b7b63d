/*
 * Provides one object that satisfies many callback interfaces for profile installation, bitmap
 * handling, media data sources, consent setup and billing, and most of its event hooks do nothing.
 * reportResult turns profile-install codes into log lines. The data-source setters use kind to
 * choose between a ByteBuffer and a ParcelFileDescriptor, and the bitmap methods allocate or
 * recycle bitmaps directly. The companion object acknowledges purchases and, once the user is
 * subscribed, writes the premium flag that NativeAdHelper checks before showing ads. fetchSkus
 * asks the billing client for current subscriptions and for details of three subscription
 * products.
 */
package app.dispatch

import ads.SubscriptionRewardListener
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.content.edit
import com.android.billingclient.api.AcknowledgePurchaseParams
import app.billing.PurchaseListener
import app.billing.BillingState
import app.billing.PurchaseCallback
import com.android.billingclient.api.SkuDetailsParams
import consent.GoogleMobileAdsConsentManager
import app.ui.handlers.BaseActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("KotlinConstantConditions")
class InstallerCallbacks(
    @JvmField val kind: Int
) : ProgressCallback, BitmapCallback, BitmapFactoryProvider, ProfileWriter, ProfileCompressionListener, ProfileResultListener, SuccessContinuation<Void, Boolean>, SkuRequestSource, DataSourceCallback, DataSourceProvider {

    override fun reportResult(code: Int, result: Serializable) {
        // Codes without a case, such as 9, are logged with no name.
        var resultName = ""
        when (code) {
            1 -> {
                resultName = "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                resultName = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                resultName = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                resultName = "RESULT_NOT_WRITABLE"
            }
            5 -> {
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                resultName = "RESULT_IO_EXCEPTION"
            }
            8 -> {
                resultName = "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
        }
        // Codes 6, 7 and 8 must carry a Throwable as result, or the cast throws; it is logged at
        // error level with its stack trace. Other codes log only the name at debug level.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultName, result as Throwable)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
    }
    override fun onEvent(eventCode: Int) = Unit
    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun now(): Long = System.currentTimeMillis()
    /**
     * Always null, so callers asking for a profile file get none.
     */
    override fun getFile(context: ProfileSource?): File? {
        return null
    }
    companion object {
        /**
         * Kind 2 is not 22, so this shared instance reads media from a ParcelFileDescriptor.
         */
        @JvmField
        val DEFAULT = InstallerCallbacks(2)
        @JvmStatic
        fun acknowledgePurchase(purchaseToken: String?) {
            Log.e("GPlayBuySubscription", "acknowledgment")
            val acknowledgeRequest = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // The safe call skips evaluating its arguments when billingClient is null, so a null
            // token fails at !! only once a client exists.
            BillingState.billingClient?.acknowledgePurchase(acknowledgeRequest, SubscriptionRewardListener(purchaseToken!!))
        }
        @JvmStatic
        fun markSubscribed(str: String?) {
            // This runs before the context check, so the flag is set even when the method returns
            // early without touching my_prefs. BillingState.prefs must already be non-null.
            BillingState.prefs!!.putBoolean("is_remove_ad_subscribed", true) // ad-free subscription flag
            val context = BillingState.context ?: return
            // is_premium is the flag NativeAdHelper reads to hide native ads. edit applies the
            // change asynchronously, as does the token write below.
            context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit { putBoolean("is_premium", true) }
            utils.AppUtils.premiumState.postValue(true)
            (BillingState.prefs?.preferences as SharedPreferences?)?.edit(false) { putString("token_subs", str) }
            (BillingState.activity as? PurchaseListener)?.onSubscribed()
        }
    }
    override fun onProgress(i: Int, j: Int, k: Int, l: Boolean) = Unit
    override fun onSkipFile(context: ProfileSource, z: ProfileResult) = Unit
    override fun onSizeEvent(i: Int, j: Int, k: Int, l: Int) = Unit
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, obj: Any?) {
        when (kind) {
            22 -> extractor.setDataSource(ByteBufferDataSource(obj as ByteBuffer))
            else -> extractor.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun onStarted() = Unit
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, obj: Any?) {
        when (kind) {
            22 -> {
                retriever.setDataSource(ByteBufferDataSource(obj as ByteBuffer))
            }
            else -> retriever.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
        }
    }

    override fun onCompleted()=Unit

    override fun createBitmap(i: Int, j: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(i, j, config)

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Allocates a fresh bitmap just like createBitmap; nothing passed to recycleBitmap is reused.
     */
    override fun obtainBitmap(i: Int, j: Int, config: Bitmap.Config): Bitmap =
        Bitmap.createBitmap(i, j, config)

    override fun onBitmapWritten(writer: ProfileWriter, bitmap: Bitmap) = Unit

    /**
     * The second check inside the lock stops two threads that both saw null from creating two
     * managers. The activity is used only when no manager exists yet.
     */
    fun getInstance(activity: BaseActivity): GoogleMobileAdsConsentManager = GoogleMobileAdsConsentManager.instance
        ?: synchronized(this) {
            GoogleMobileAdsConsentManager.instance ?: GoogleMobileAdsConsentManager(activity).also { GoogleMobileAdsConsentManager.instance = it }
        }

    /**
     * Ignores the input and returns an already completed task holding true.
     */
    override fun then(then: Void?): Task<Boolean> = Tasks.forResult(true)

    override fun logAnalyticsEvent(crashEvent: Bundle) {
        // The event bundle is never sent; at most a debug line is written, and only when debug
        // logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    suspend fun fetchSkus() {
        // The results of this purchase query and of the details query arrive asynchronously in
        // PurchaseCallback(2), not as return values.
        BillingState.billingClient?.queryPurchasesAsync("subs", PurchaseCallback(2))

        val skuList = mutableListOf<String>()
        skuList.add("01_month")
        skuList.add("06_month")
        skuList.add("01_year")

        val request = SkuDetailsParams.newBuilder().setSkusList(ArrayList(skuList)).setType("subs").build()

        // Move heavy work off the Main thread using the IO dispatcher
        val skuDetails = withContext(Dispatchers.IO) {
            BillingState.billingClient?.querySkuDetailsAsync(request, PurchaseCallback(2))
        }
        Log.d("GPlayBuySubscription", "Sku Details: $skuDetails")
    }
}
