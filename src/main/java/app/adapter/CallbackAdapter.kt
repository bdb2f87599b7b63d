/*
 * A single adapter that implements many unrelated callback interfaces. Each callback casts
 * `target` to the one type it needs, and `kind` picks the branch in `get`, `onAdLoaded`,
 * `onAdFailedToLoad` and `onAdClosed`. The secondary constructors build `target` from `kind`, from
 * a `ValueHolder`, or from clip data. The caller must pair each kind with a target that fits the
 * callbacks it will receive; a mismatch ends in a `ClassCastException` at the first cast. Some
 * targets are reusable buffers shared across calls: the `IntArray` in `viewBoundsJson` and the
 * `ByteBuffer` in `d`.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import recycler.ViewBoundsCallback
import android.app.Activity
import android.app.ActivityOptions
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.FileProvider
import app.analytics.EventLogger
import billing.SubscriptionBilling
import app.history.HistoryClickListener
import app.transfer.HistoryItem
import files.FileMimeType
import app.transfer.RemoteTransferFragment
import app.transfer.ui.AnalyticsKeys
import app.ui.handlers.ActionCallback
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.LocalTransferActivity
import com.example.smartswitchaws.view.activities.PremiumScreenLatest as PremiumScreen2
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import com.example.smartswitchaws.view.activities.ReceiverActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.util.DuplicatesNotifier
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ContentInfoCompat
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import boundary.BoundaryInterfaceReflectionUtil
import boundary.ReplyProxyPeer
import boundary.ReplyProxyPeerFactory
import boundary.WebViewFeatureSupport
import contentinfo.ContentInfoBuilder
import holders.InstanceHolder
import holders.ProvidedValue
import holders.ProvidedValueWrapper
import holders.ValueHolder
import listeners.TextResultListener
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.CancellableContinuation
import omidutil.OmidJsonBuilder
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

/**
 * Shared callback; [kind] selects which role [target] plays.
 */
class CallbackAdapter(val target: Any?, val kind: Int) :
    WebMessageListenerBoundaryInterface,
    ViewBoundsCallback,
    HistoryClickListener,
    ContentInfoBuilder,
    ads.AdLoadCallback,
    ads.AdClosedListener,
    Provider<Any>,
    BillingClientStateListener,
    OnCompleteListener<Any?>,
    ObjectConstructor<Any>,
    TextResultListener {

    /**
     * Picks the target from the kind. Kind 13 gets an 8-byte `ByteBuffer`, which `d` fills with
     * one Long. Kind 23 gets an empty list, and kind 24 gets an async `Handler` on the main
     * looper. Every other kind gets a two-slot `IntArray`, which `viewBoundsJson` uses to receive
     * screen coordinates.
     */
    constructor(kind: Int) : this(kotlin.run {
        when (kind) {
            13 -> ByteBuffer.allocate(8)
            23 -> ArrayList<Any>()
            24 -> Handler.createAsync(Looper.getMainLooper())
            else -> IntArray(2)
        }
    }, kind)

    /**
     * Copies the map from `source.b`, which must be a `HashMap`, into a new `HashMap` and wraps
     * that copy read-only under kind 26, so later changes to the holder's map do not show through.
     */
    constructor(source: ValueHolder) : this(
        Collections.unmodifiableMap(HashMap<Any?, Any?>(source.b as HashMap<*, *>)), 26
    )

    /**
     * Kind 12's target is ContentInfo.Builder(clip, flag); a, f, setExtras and build later cast
     * that target to ContentInfo.Builder.
     */
    constructor(clip: ClipData, flag: Int) : this(ContentInfo.Builder(clip, flag), 12)

    override fun a(contentUri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(contentUri)
    }

    override fun build() = ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())

    /**
     * Measures the view's top edge outward to include its decoration and top margin. For example,
     * a decorated top of 40 and a topMargin of 8 give 32.
     */
    override fun c(view: android.view.View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Feeds `hashKey` and then the 8 bytes of the Long key, in the `ByteBuffer`'s default
     * big-endian order, into the digest. A key that is not a Long throws `ClassCastException`.
     */
    fun d(hashKey: ByteArray, key: Any?, messageDigest: MessageDigest) {
        val value = key as Long
        messageDigest.update(hashKey)
        val buffer = target as ByteBuffer
        // The buffer is shared by all calls on this adapter. So the position is reset to 0 under
        // the lock before each `putLong`; without the reset, a second call would start at position
        // 8 and overflow the 8-byte buffer.
        synchronized(buffer) {
            (buffer as Buffer).position(0)
            messageDigest.update(buffer.putLong(value).array())
        }
    }

    override fun f(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Kind 1 yields the context's package name. Every other kind wraps source.b from a ValueHolder
     * target.
     */
    override fun get(): Any {
        when (kind) {
            1 -> {
                // Kind 1 needs an `InstanceHolder` whose instance is a `Context`. A null package
                // name throws here rather than being returned from a non-null provider.
                val packageName = ((target as InstanceHolder).instance as Context).packageName
                if (packageName == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return packageName
            }

            else -> {
                // Any kind other than 1 lands here, so a target that is not a `ValueHolder`, or
                // whose `b` is not a `ProvidedValue`, throws `ClassCastException`.
                val source = (target as ValueHolder).b as ProvidedValue
                return ProvidedValueWrapper(source)
            }
        }
    }

    /**
     * Advertises the two feature names this listener handles. `onPostMessage` reads array-buffer
     * payloads only when the runtime check for that feature also passes.
     */
    override fun getSupportedFeatures() =
        arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /** Position and size of [view] on screen as JSON. */
    fun viewBoundsJson(view: View?): JSONObject {
        // A missing view reports zero position and size instead of failing.
        if (view == null) {
            return OmidJsonBuilder.build(0, 0, 0, 0)
        }

        val w = view.width
        val h = view.height
        // Reuses the two-slot target array as the output of `getLocationOnScreen`, so no array is
        // allocated per call; slot 0 receives x and slot 1 receives y.
        val xy = target as IntArray
        view.getLocationOnScreen(xy)
        val x = xy[0]
        val y = xy[1]

        return OmidJsonBuilder.build(x, y, w, h)
    }

    /**
     * Top of the layout manager's usable area. `q` gives the matching bottom.
     */
    override fun i() = (target as RecyclerView.LayoutManager).paddingTop

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is the billing client's OK. On success it queries subscription
        // purchases, and the results go to an `ActionCallback` built from the `App` target. If
        // `billingClient` is null, nothing is queried.
        if (billingResult.responseCode == 0) {
            val builder = QueryPurchasesParams.newBuilder()
            builder.setProductType("subs")
            builder.build()
            val billingClient = SubscriptionBilling.billingClient
            val params = builder.build()
            billingClient?.queryPurchasesAsync(params, ActionCallback(target as App, 26))
            return
        }
        // Any other response code is only logged; no retry happens here.
        Log.e(SubscriptionBilling.TAG, "onBillingSetupFinished: Error: ")
    }

    override fun onAdFailedToLoad() {
        // Kind 15 expects a `LocalTransferActivity`, and every other kind a `ReceiverActivity`. On
        // failure the shimmer stops, but unlike `onAdLoaded` the background is left unchanged.
        when (kind) {
            15 -> {
                val activity = target as LocalTransferActivity
                (activity.binding.shimmerLayout as ShimmerFrameLayout).hideShimmer()
                (activity.binding.shimmerLayout as ShimmerFrameLayout).stopShimmer()
            }

            else -> {
                val activity = target as ReceiverActivity
                activity.binding.shimmerLayout.hideShimmer()
                activity.binding.shimmerLayout.stopShimmer()
            }
        }
    }

    /**
     * Left empty, so a dropped billing connection is not reconnected from this callback.
     */
    override fun onBillingServiceDisconnected() {}

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        // Gson calls this to create an `EnumMap` for a field. The target must be a parameterized
        // type whose first argument is a concrete class, such as `EnumMap<TimeUnit, String>`. A
        // raw `EnumMap`, or a key argument that is a wildcard or type variable, falls through to
        // the `JsonIOException`.
        val type = target as Type

        if (type is ParameterizedType) {
            val parameterizedType = type
            val actualTypeArguments: Array<Type> = parameterizedType.actualTypeArguments

            val keyClass = actualTypeArguments[0]
            if (keyClass is Class<*>) {
                // The key type is erased at runtime, so any enum class passes this cast.
                return EnumMap<TimeUnit, Any?>(keyClass as Class<TimeUnit>)
            }
        }
        throw JsonIOException(
            "Invalid EnumMap type: $type"
        )
    }

    override fun onAdClosed() {
        val owner = target
        when (kind) {

            // Kind 16 logs that the premium screen was shown, then opens `HomeActivity` with a
            // slide-in-from-right animation. `finish` removes the premium screen from the back
            // stack, so Back does not return to it.
            16 -> {
                val screen = owner as PremiumScreen2
                val options = ActivityOptionsCompat.makeCustomAnimation(screen, com.example.smartswitchaws.R.anim.slide_in_right, com.example.smartswitchaws.R.anim.slide_out_left)
                EventLogger(screen, 23).log(
                    AnalyticsKeys.premiumShown, "true"
                )
                screen.startActivity(Intent(screen, HomeActivity::class.java), options.toBundle())
                screen.finish()


            }

            else -> {
                // Every other kind expects a `PremiumScreenNew`. It opens `LocalTransferActivity`
                // with the extra `user` set to `onBoarding`, then finishes the same way.
                val screen = owner as PremiumScreenNew
                screen.startActivity(
                    Intent(
                        screen,
                        LocalTransferActivity::class.java
                    ).putExtra("user", "onBoarding")
                )
                screen.finish()

            }
        }

    }

    override fun onAdLoaded() {
        // Uses the same kind split as `onAdFailedToLoad`. After stopping the shimmer, it also
        // replaces the layout's background with a color from a resource id.
        if (kind == 15) {
            val activity = target as LocalTransferActivity
            (activity.binding.shimmerLayout as ShimmerFrameLayout).hideShimmer()
            (activity.binding.shimmerLayout as ShimmerFrameLayout).stopShimmer()
            val binding = activity.binding
            val color = ContextCompat.getColor(activity, 2131100558)
            (binding.shimmerLayout as ShimmerFrameLayout).setBackgroundColor(color)
            return
        }
        val activity = target as ReceiverActivity
        activity.binding.shimmerLayout.hideShimmer()
        activity.binding.shimmerLayout.stopShimmer()
        activity.binding.shimmerLayout.setBackgroundColor(ContextCompat.getColor(activity, 2131100558))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        // Bridges a Play services `Task` to a waiting coroutine. The exception is checked first,
        // so any failed task resumes with that failure. A task cancelled without an exception
        // cancels the continuation, and every other task resumes with its result.
        val exception = task.exception
        val continuation = target as CancellableContinuation<Any?>

        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(errorString: String) {
        (target as TaskCompletionSource<String>).setException(Exception(errorString))
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Converts the WebView's raw boundary objects into their interface types through
        // reflection proxies, starting with the message itself and each of its ports.
        val messageBoundary = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val ports = messageBoundary.ports
        val portHolders = arrayOfNulls<WebMessagePortBoundaryInterface>(ports.size)
        for (i in ports.indices) {
            portHolders[i] = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePortBoundaryInterface::class.java,
                ports[i]
            ) as WebMessagePortBoundaryInterface
        }
        val webMessage: WebMessageCompat?
        if (WebViewFeatureSupport.WEB_MESSAGE_ARRAY_BUFFER.isSupported()) {
            val messagePayload = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.messagePayload
            ) as WebMessagePayloadBoundaryInterface

            when (messagePayload.type) {
                0 -> {
                    webMessage = WebMessageCompat(messagePayload.asString)
                }

                1 -> {
                    webMessage = WebMessageCompat(messagePayload.asArrayBuffer)
                }

                else -> {
                    webMessage = null
                }
            }

        } else {
            // Without array-buffer support, only the string data is read.
            webMessage = WebMessageCompat(messageBoundary.data)
        }

        if (webMessage != null) {

            val jsReplyProxyBoundaryInterface: IsomorphicObjectBoundaryInterface = BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // Asks the reply proxy for its existing peer, or creates one with the factory, and
            // passes that peer to the wrapped `WebMessageListener`, so replies go back through it.
            val peer = jsReplyProxyBoundaryInterface.getOrCreatePeer(
                ReplyProxyPeerFactory(jsReplyProxyBoundaryInterface)
            ) as ReplyProxyPeer

            (target as WebViewCompat.WebMessageListener).onPostMessage(
                view,
                webMessage,
                sourceOrigin,
                isMainFrame,
                peer
            )
        }

    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: String) {
        (target as TaskCompletionSource<String>).setResult(result)
    }

    /**
     * Bottom of the usable area: height minus bottom padding. For example, 800 − 16 = 784.
     */
    override fun q() = (target as RecyclerView.LayoutManager).let {
        it.height - it.paddingBottom
    }

    override fun setExtras(extras: Bundle) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * Category 0 opens an item from `receivedItems`; any other category opens one from
     * `sentItems`. In both cases `position` must be a valid index in that list. The content URI
     * authority is built from the package name and `.provider`.
     */
    override fun onHistoryClick(position: Int, hisCategory: Int) {
        Log.e("TESTTAG", "TYPE CLICKED onHistoryClick $hisCategory")
        val target = (this.target as RemoteTransferFragment)

        if (hisCategory == 0) {
            // On the received path, a `FileProvider` failure (for example, a file outside the
            // configured paths) is not caught and propagates to the caller.
            val uri = FileProvider.getUriForFile(
                target.requireContext(),
                DuplicatesNotifier.buildMessage(
                    target.requireContext().packageName,
                    ".provider"
                ),
                File(
                    (target.receivedItems[position] as HistoryItem).filePath
                )
            )
            target.openFile(
                target.requireContext(),
                uri, FileMimeType.of(
                    File(
                        (target.receivedItems[position] as HistoryItem).filePath
                    )
                ).mimeType()
            )

        } else {
            Log.e("TAG", "onHistoryClick: Sent")

            var uri: Uri? = null


            // On the sent path, a `FileProvider` failure is caught: a toast is shown and `uri`
            // stays null, so `openFile` is skipped.
            try {
                uri = FileProvider.getUriForFile(
                    target.requireContext(),
                    DuplicatesNotifier.buildMessage(
                        target.requireContext().packageName,
                        ".provider"
                    ),
                    File(
                        (target.sentItems[position] as HistoryItem).filePath
                    )
                )
            } catch (e: Exception) {
                Toast.makeText(
                    target.context,
                    "Already installed", Toast.LENGTH_SHORT
                ).show()
                uri = null
            }

            uri?.let {
                target.openFile(
                    target.requireContext(),
                    it, FileMimeType.of(
                        File(
                            (target.sentItems[position] as HistoryItem).filePath
                        )
                    ).mimeType()
                )
            }

        }
    }

    /**
     * Returns null when the index has no child.
     */
    override fun v(index: Int) = (target as RecyclerView.LayoutManager).getChildAt(index)

    /**
     * Measures the view's bottom edge outward to include its decoration and bottom margin. For
     * example, a decorated bottom of 120 and a bottomMargin of 8 give 128.
     */
    override fun w(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }
}
