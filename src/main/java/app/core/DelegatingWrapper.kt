/*
 * Wraps one untyped delegate object and uses it to serve many unrelated callback and helper
 * interfaces. Each method casts `delegate` to the type it expects and forwards to it. The
 * secondary constructors set both the delegate and the integer `kind`, and `toString`,
 * `onAdClosed` and `onComplete` branch on that `kind`. A caller must therefore build the wrapper
 * with the delegate type that matches the methods it will call, or the cast throws
 * `ClassCastException`. The one method that does real work without its delegate is
 * `createInstanceCreator`, which picks how to build objects of a reflected type.
 */
package app.core

import ads.AdLoadCallback as AdEventListener
import ads.InterstitialAdListener
import ads.ViewBindingHelper
import app.adapter.CallbackAdapter
import adapter.ItemAdapter
import delegates.DelegateAdapter
import delegates.ListItem
import app.transfer.callbacks.CallbackAdapter as TransferCallbackAdapter
import app.util.AppUtils
import settings.LegacySettingsTransform
import app.util.Settings as SettingsResult
import app.util.SettingsJsonParser as SettingsTransform
import p2p.ConnectListener
import com.example.smartswitchaws.R
import com.example.smartswitchaws.fragments.HomeFragment
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.LocalTransferActivity
import com.example.smartswitchaws.view.activities.PremiumScreenLatest as PremiumScreen2
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import com.example.smartswitchaws.view.activities.StartActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationView
import android.util.LruCache
import android.Manifest
import android.app.ActivityManager
import android.app.ActivityOptions
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject
import callbacks.NativeAdCallback
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieResult
import com.airbnb.lottie.LottieComposition
import com.google.gson.internal.UnsafeAllocator
import repo.AuthTokenHandler
import repo.UpdateGalleryTask
import reader.AuthTokenListener
import reader.EndOfBufferException
import omid.OmidEnvironment
import omid.OutputDeviceStatus
import omidutil.OmidDeviceConstants
import omidutil.OmidJsonBuilder
import files.FileAdapter
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys
import androidx.core.content.ContextCompat
import prefs.LocalizationPrefs
import session.AuthSession
import resource.ResourceListener
import resource.ResourceRequest
import resource.ResourceResult
import com.google.gson.ReflectionAccessFilter.FilterResult as AccessFilterMode
import construction.AccessChecker
import com.google.gson.internal.ObjectConstructor as InstanceCreator
import construction.MessageCreator
import construction.ReflectionPolicy
import constructors.InaccessibleConstructorCreator
import reflectutil.ReflectionHelper
import com.google.gson.reflect.TypeToken
import app.delegate.TypedDelegate
import sink.LogSink
import options.FileCacheOptions
import loading.CacheLoader
import failures.ErrorCreator
import errors.ReflectionErrorCreator
import com.airbnb.lottie.utils.Logger
import hotspot.HotspotListener
import boundary.BoundaryInterfaceReflectionUtil
import shape.Clock as SettingsEnvironment

/**
 * `delegate` is mutable because the `kind`-only constructor replaces the null it starts with.
 * `kind` never changes after construction.
 */
class DelegatingWrapper(var delegate: Any?, val kind: Int) : OnCompleteListener<Any?>, Continuation<Any?, Any?>, AdEventListener, ResourceListener, AuthTokenListener, HotspotListener, ViewBindingHelper, InterstitialAdListener, ItemAdapter, UpdateGalleryTask, LogSink {

    // Memory cache sized to a seventh of the app's memory class
    constructor(context: Context) : this(
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { activityManager ->
            val maxCacheSize: Long
            // The large-heap manifest flag selects `largeMemoryClass` instead of `memoryClass`.
            // Both values are in megabytes.
            val largeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0

            if (largeHeap) {
                // For example, a large memory class of 256 gives 256 * 1024 * 1024 / 7 = 38347922.
                // Dividing by 7 keeps typical values well inside `Int` range for the `toInt`
                // below.
                maxCacheSize = (activityManager.largeMemoryClass * 1024L * 1024L / 7L)
            } else {
                maxCacheSize = (activityManager.memoryClass * 1024L * 1024L / 7L)
            }
            LruCache<Any, Any>(maxCacheSize.toInt())
        },
        24
    )

    /**
     * Wraps the cache with `kind` 0. The `options` argument is not kept.
     */
    constructor(cache: FileCache, options: FileCacheOptions
    ) : this(cache,0)

    /**
     * Builds a new `CacheLoader` around the same delegate on every call, so loaders share that
     * delegate's state.
     */
    override fun createResourceLoader(request: ResourceRequest): ResourceResult {
        return CacheLoader(delegate as TypedDelegate)
    }

    /**
     * Forwards straight to the file adapter's listener. Like `setRange`, it does no bounds
     * checking here.
     */
    fun setProgress(start: Int, count: Int) {
        (delegate as FileAdapter).listener.setProgress(start, count)
    }

    fun setRange(start: Int, count: Int) {
        (delegate as FileAdapter).listener.setRange(start, count)
    }

    /**
     * Always reports the transaction as not handled.
     */
    fun handleTransaction(id: Int, action: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Picks ZIP, GZIP or plain JSON parsing, optionally going through a cache file first. On a
     * successful cached parse, it moves the cache file to its final name.
     */
    fun parseStream(context: Context, url: String, inputStream: InputStream, contentType: String?, picassoCache: String?): LottieResult<LottieComposition> {
        // A missing content type is treated as JSON, so format detection then rests only on the
        // URL suffix.
        val mimeType = contentType ?: "application/json"
        val contains = mimeType.contains("application/zip")
        val archiveType: ArchiveType
        val lottieResult: LottieResult<LottieComposition>
        val fileCache = delegate as FileCache
        // The URL is cut at the first `?` before the suffix test. For example, `anim.lottie?v=2`
        // yields `anim.lottie` and takes the ZIP branch even with a JSON content type.
        if (!contains && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed") && !url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")) {
            // Gzip content types or a `.tgs` path select GZIP. Anything else falls through to
            // plain JSON.
            if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")) {
                Logger.debug("Handling gzip response.")
                archiveType = ArchiveType.GZIP
                // With a cache name, the body is first written to disk by `cacheFile` and parsed
                // back from that file, keyed by `url`. Without one, the stream is parsed directly
                // with no cache key.
                if (picassoCache != null) {
                    lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(FileInputStream(fileCache.cacheFile(url, inputStream, archiveType))), url)
                } else {
                    lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(GZIPInputStream(inputStream), null)
                }
            } else {
                Logger.debug("Received json response.")
                archiveType = ArchiveType.JSON
                if (picassoCache != null) {
                    lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(fileCache.cacheFile(url, inputStream, archiveType).absolutePath), url)
                } else {
                    lottieResult = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null)
                }
            }
        } else {
            Logger.debug("Handling zip response.")
            archiveType = ArchiveType.ZIP
            if (picassoCache != null) {
                val createFile = fileCache.cacheFile(url, inputStream, archiveType)
                lottieResult = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(FileInputStream(createFile)), url)
            } else {
                lottieResult = LottieCompositionFactory.fromZipStreamSync(context, ZipInputStream(inputStream), null)
            }
        }
        // The rename runs only when caching was requested and parsing produced a composition, so a
        // failed parse leaves the file under its original name.
        if (picassoCache != null && lottieResult.value != null) {
            val renameTo = FileCache.fileName(url, archiveType, true)
            val file = File(fileCache.cacheDir(), renameTo)
            // Every `.temp` in the absolute path is removed to form the target name.
            val file2 = File(file.absolutePath.replace(".temp", ""))
            val renameTo2 = file.renameTo(file2)
            file2.toString()
            Logger.debug("Copying temp file to real file ($file2)")
            // A failed rename only logs a warning. The parsed result is still returned.
            if (!renameTo2) {
                Logger.warning("Unable to rename cache file " + file.absolutePath + " to " + file2.absolutePath + ".")
            }
        }
        return lottieResult
    }

    /**
     * Reads one byte and widens it without sign, so a stored byte of -1 comes back as 255. It
     * throws when nothing remains.
     */
    @Throws(EndOfBufferException::class)
    override fun readByte(): Short {
        val buffer = delegate as ByteBuffer
        if (buffer.remaining() < 1) {
            throw EndOfBufferException()
        }
        return (buffer.get().toInt() and 0xff).toShort()
    }

    /**
     * Copies at most `length` bytes from the current position. It returns -1 when the buffer is
     * exhausted or `length` is 0. For example, with 3 bytes left and a length of 10, it copies 3
     * and returns 3.
     */
    override fun readFully(length: Int, bytes: ByteArray): Int {
        val buffer = delegate as ByteBuffer
        val min = Math.min(length, buffer.remaining())
        if (min == 0) {
            return -1
        }
        buffer.get(bytes, 0, min)
        return min
    }

    /**
     * Combines two bytes with the first as the high byte, regardless of the buffer's order
     * setting. For example, 0x12 then 0x34 gives 0x1234 = 4660.
     */
    @Throws(EndOfBufferException::class)
    override fun readUnsignedShort(): Int {
        return (this.readByte().toInt() shl 8) or this.readByte().toInt()
    }

    /**
     * Clamps the skip to what remains and returns the count actually skipped. For example, with 5
     * bytes left, `skip(100)` advances 5 and returns 5.
     */
    override fun skip(count: Long): Long {
        val buffer = delegate as ByteBuffer
        val min = Math.min(buffer.remaining().toLong(), count).toInt()
        (buffer as Buffer).position(buffer.position() + min)
        return min.toLong()
    }

    /**
     * Both item lookups always return null, whatever the index.
     */
    fun getItemOrNull(i: Int): ListItem? {
        return null
    }

    fun getItemAt(i: Int): ListItem? {
        return null
    }

    /**
     * `getInt` throws `JSONException` when `settings_version` is missing or not numeric, before
     * any transform is chosen.
     */
    fun parseSettings(json: JSONObject): SettingsResult {
        val settings_version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only version 3 uses the `AppUtils` transform. Every other version logs an error and uses
        // `LegacySettingsTransform`. Both receive the same delegate and JSON.
        if (settings_version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $settings_version. Using default settings values.", null)
            transform = LegacySettingsTransform(0)
        } else {
            transform = AppUtils(0)
        }
        return transform.buildFromJson(delegate as SettingsEnvironment, json)
    }

    /**
     * Continuation step that turns a token task into the delegate's `withToken` result, both on
     * success and on failure.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val recaptchaHelper = delegate as com.example.smartswitchaws.util.RecaptchaTokenCall
        if (!successful) {
            // `checkNotNull` throws if a failed task carries no exception. Otherwise the message
            // is logged, and the fixed string `NO_RECAPTCHA` is passed on instead of a task
            // result.
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + Preconditions.checkNotNull(task.exception).message + "\n" + "\n Failing open with a fake token.")
            return recaptchaHelper.withToken("NO_RECAPTCHA")
        }
        return recaptchaHelper.withToken(task.result as String?)
    }

    /**
     * Kind 25 prints as the empty map text `{}`. Every other kind uses the default object string.
     */
    override fun toString(): String {
        when (kind) {
            25 -> return Collections.EMPTY_MAP.toString()
            else -> return super.toString()
        }
    }

    /**
     * The new token is always stored on the client first. Sending happens only while connected. A
     * disconnected client just keeps the token for later.
     */
    override fun onAppCheckTokenChanged(token: String?) {
        val handler = delegate as AuthTokenHandler
        handler.logger.debug("Auth token changed, triggering auth token refresh", null)
        val client = handler.client
        val args = arrayOf<Any?>()
        client.logger.debug("Auth token refreshed.", null, *args)
        client.authToken = token
        // A non-null token triggers `sendAuth(false)`. A null token falls through to sending
        // `unauth`.
        if (client.isConnected()) {
            if (token != null) {
                client.sendAuth(false)
                return
            }
            // Both checks hold on this path, because it is reached only while connected and right
            // after storing a null token. They throw `IllegalStateException` otherwise.
            Preconditions.checkState(client.isConnected(), "Must be connected to send unauth.")
            Preconditions.checkState(client.authToken == null, "Auth token must not be set.")
            client.sendAction("unauth", false, Collections.EMPTY_MAP, null)
        }
    }

    /**
     * Completing and skipping the splash both lead to the same `moveToMain` call.
     */
    override fun onSplashComplete() {
        StartActivity.moveToMain(delegate as StartActivity)
    }

    override fun onSplashSkipped() {
        StartActivity.moveToMain(delegate as StartActivity)
    }

    /**
     * `position` must be a valid index into the activity's `devices` list, or the lookup throws.
     */
    override fun onDeviceSelected(position: Int) {
        val activity = delegate as ExploreDeviceActivity
        val device = activity.devices[position]
        val config =
            WifiP2pConfig()
        activity.deviceListExtra = device.deviceName
        config.deviceAddress = device.deviceAddress
        config.wps.setup = WpsInfo.PBC
        // The device name is recorded before this check, so it stays set even when no connection
        // is attempted. Without fine location permission (0 is the granted value), the method
        // returns silently.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != 0
        ) {
            return
        }
        activity.wifiP2pManager.connect(
            activity.wifiP2pChannel,
            config,
            ConnectListener(activity, 1)
        )
    }

    /**
     * `order` returns the same buffer, so the delegate is that buffer set to big-endian, with
     * `kind` 12.
     */
    constructor(buffer: ByteBuffer) : this(buffer.order(ByteOrder.BIG_ENDIAN), 12)

    constructor(kind: Int, flag: Boolean) : this(delegate = null, kind = kind)

    /**
     * Chooses the delegate from `kind`: 13 wraps this object in a `DelegateAdapter`, 23 is a
     * main-thread `Handler`, 25 is the shared empty list, and any other value gets
     * `TypedDelegate(8)`.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            13 -> delegate = DelegateAdapter(this)
            23 -> delegate = Handler(Looper.getMainLooper())
            25 -> {
                val map = Collections.EMPTY_MAP
                val list = Collections.EMPTY_LIST
                delegate = list
            }
            else -> delegate = TypedDelegate(8)
        }
    }

    /**
     * Each WebView factory method asks the delegate factory and converts the returned object to
     * the boundary interface through `castToSuppLibClass`.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface
    {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView) as Any
        ) as WebViewProviderBoundaryInterface
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface
    {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            ProfileStoreBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).profileStore as Any
        ) as ProfileStoreBoundaryInterface
    }

    override fun supportedFeatures(): Array<String>
    {
        // Feature names are returned as the delegate provides them, without conversion.
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Shows the ad container on load. A failed load sets `adFailed` and removes the container from
     * layout with `GONE`.
     */
    override fun onAdLoaded() {
        ((delegate as HomeFragment).getBinding().adContainer as LinearLayout).visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad() {
        val homeFragment = delegate as HomeFragment
        homeFragment.adFailed = true
        (homeFragment.getBinding().adContainer as LinearLayout).visibility = View.GONE
    }

    /**
     * Kind 15 goes to the local transfer screen with the `onBoarding` user extra. Every other kind
     * records the premium screen as seen and opens the home screen with a custom transition. Both
     * paths finish the current activity.
     */
    override fun onAdClosed() {
        if (kind == 15) {
            (delegate as PremiumScreen2)
                .startActivity((Intent(delegate as PremiumScreen2, LocalTransferActivity::class.java)
                    .putExtra("user", "onBoarding")))
            (delegate as PremiumScreen2)
                .finish()
        } else {
            // `makeCustomAnimation` returns a wrapper whose delegate is the `ActivityOptions`, so
            // it is read back through `delegate` to build the launch bundle.
            val activity = delegate as PremiumScreenLatest
            val animation = makeCustomAnimation(activity, R.anim.splash_enter, R.anim.splash_exit)
            val eventLogger = EventLogger(activity, 23)
            AnalyticsKeys.defaultKey
            eventLogger.putValue(AnalyticsKeys.premiumSeenKey, "true")
            activity.startActivity(
                Intent(activity, HomeActivity::class.java),
                (animation.delegate as ActivityOptions).toBundle()
            )
            activity.finish()
        }
    }

    /**
     * Kind 1 only counts the latch down, releasing a thread waiting on it, and it ignores the
     * task's outcome.
     */
    override fun onComplete(task: Task<Any?>
    ) {
        when (kind) {
            1 -> {
                (delegate as CountDownLatch).countDown()
            }
            else -> {
                val successful = task.isSuccessful
                val localizationPrefs = delegate as LocalizationPrefs
                // On success, the current user is read from the stored auth instance, which
                // becomes null if that instance is missing. On failure, the callback receives null
                // directly.
                if (successful) {
                    val firebaseAuth = AuthSession.firebaseAuth
                    AuthSession.currentUser = firebaseAuth?.currentUser
                    Log.e("TESTAGE", "Anonymous sign-in successful")
                    localizationPrefs.invoke(AuthSession.currentUser)
                } else {
                    Log.e("TESTAGE", "Anonymous sign-in failed")
                    localizationPrefs.invoke(null)
                }
            }
        }
    }

    /**
     * Wraps the flag in an `AtomicBoolean` with `kind` 28.
     */
    constructor(flag: Boolean) : this(AtomicBoolean(flag), 28)

    companion object
    {
        // Wraps the created `ActivityOptions` with `kind` 2, so callers must cast `delegate` back
        // to `ActivityOptions`.
        @JvmStatic
        fun makeCustomAnimation(context: Context, enterResId: Int, exitResId: Int): DelegatingWrapper
        {

            return DelegatingWrapper(ActivityOptions.makeCustomAnimation(context, enterResId, exitResId),2)
        }

        // Returns an error message for interfaces and abstract classes, and null for any type that
        // may be instantiable.
        @JvmStatic
        fun describeUninstantiable(type: Class<*>): String?
        {
            val modifiers = type.modifiers
            // Interfaces are tested first because reflection also marks them abstract. Otherwise
            // they would get the abstract-class message.
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + type.name
            }
            return if (Modifier.isAbstract(modifiers)) "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + type.name else null
        }
    }

    /**
     * Tries, in order: registered creators, enum collection special cases, a no-args constructor,
     * default collection or map creators, an error for uninstantiable types, and finally
     * allocation without a constructor. The first match wins.
     */
    fun createInstanceCreator(typeInfo: TypeToken<*>): InstanceCreator<*>?
    {
        // This map is always empty, so neither lookup matches and neither `ClassCastException` is
        // thrown.
        val map = Collections.EMPTY_MAP
        val type: Type = typeInfo.type
        if (map[type] != null) {
            throw ClassCastException()
        }
        val rawType: Class<*> = typeInfo.rawType
        if (map[rawType] != null) {
            throw ClassCastException()
        }
        // `EnumSet` is matched by assignability and `EnumMap` only by exact class, because these
        // types need their element or key type from `type`.
        val instanceCreator: InstanceCreator<*>? = if (EnumSet::class.java.isAssignableFrom(rawType))
        {
            TransferCallbackAdapter(type, 25)
        } else if (rawType == EnumMap::class.java)
        {
            CallbackAdapter(type, 28)
        } else
        {
            null
        }
        if (instanceCreator != null
        ) {
            return instanceCreator
        }
        val list = Collections.EMPTY_LIST
        val filterMode = ReflectionPolicy.currentFilterMode()

        // Abstract types get no constructor-based creator
        var constructorCreator: InstanceCreator<*>? = null
        // Abstract types, including interfaces, skip the constructor path. For example, `List`
        // falls through to the collection defaults below.
        if (!Modifier.isAbstract(rawType.modifiers)) {
            val declaredConstructor: Constructor<*>? = try {
                rawType.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                null
            }
            if (declaredConstructor != null) {
                val allow = AccessFilterMode.ALLOW
                // If the filter does not allow everything, the creator reports an error when the
                // constructor is inaccessible, or when the filter blocks all reflection and the
                // constructor is not public.
                if (filterMode != allow && (!AccessChecker.instance.canAccess(null, declaredConstructor)
                            || filterMode == AccessFilterMode.BLOCK_ALL && !Modifier.isPublic(declaredConstructor.modifiers))
                ) {
                    val message = "Unable to invoke no-args constructor of " + rawType +
                            "; constructor is not accessible and ReflectionAccessFilter does not permit making it accessible. Register an InstanceCreator or a TypeAdapter for this type, change the visibility of the constructor or adjust the access filter."
                    constructorCreator = InaccessibleConstructorCreator(message)
                } else {
                    var failure: String? = null
                    // `setAccessible` is attempted only under `ALLOW`. Under other modes, a
                    // constructor that passed the check above is used as is.
                    if (filterMode == allow) {
                        try {
                            declaredConstructor.isAccessible = true
                            failure = null
                        } catch (e: Exception) {
                            failure = "Failed making constructor '" + ReflectionHelper.describeConstructor(declaredConstructor) +
                                    "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                                    e.message
                        }
                    }
                    // A failed `setAccessible` becomes a creator carrying the message. Otherwise
                    // the constructor is wrapped with `kind` 29.
                    constructorCreator = if (failure != null) MessageCreator(failure, 0) else FileCache(declaredConstructor, 29)
                }
            }
        }
        if (constructorCreator != null) {
            return constructorCreator
        }
        // These defaults are reached only when no usable no-args constructor exists. A `TreeSet`,
        // for example, returns from the constructor path first.
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // Subtypes are tested before their supertypes, `SortedSet` before `Set` and `Queue`,
            // so the most specific default wins.
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                return AppUtils(11)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                return LegacySettingsTransform(12)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                return AppUtils(12)
            } else {
                return LegacySettingsTransform(13)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            // `ConcurrentNavigableMap` is tested before `ConcurrentMap` and `SortedMap` because it
            // extends both.
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                return AppUtils(13)
            }
            if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                return LegacySettingsTransform(14)
            }
            if (SortedMap::class.java.isAssignableFrom(rawType)) {
                return AppUtils(14)
            }
            // A parameterized map whose key is not a `String`, such as `Map<Integer, String>`,
            // gets its own creator. String keys and raw maps fall to the last choice.
            if (type is ParameterizedType) {
                val keyType = type.actualTypeArguments[0]
                // A null key type throws `NullPointerException` here.
                Objects.requireNonNull(keyType)
                val canonicalType = ReflectionPolicy.canonicalize(keyType)
                val keyClass = ReflectionPolicy.rawTypeOf(canonicalType)
                canonicalType.hashCode()
                if (!String::class.java.isAssignableFrom(keyClass)) {
                    return LegacySettingsTransform(15)
                }
            }
            return AppUtils(15)
        }

        // Any type reaching this point with interface or abstract modifiers gets a creator that
        // reports the reason instead of building anything.
        val uninstantiableMessage = describeUninstantiable(rawType)
        if (uninstantiableMessage != null) {
            return ErrorCreator(uninstantiableMessage)
        }
        // Under `ALLOW`, objects are allocated without running any constructor, so field
        // initializers do not run. Other filter modes return an error creator.
        if (filterMode == AccessFilterMode.ALLOW) {
            return InstanceCreator<Any> { UnsafeAllocator.INSTANCE.newInstance(rawType) }
        } else {
            val message = "Unable to create instance of " + rawType + "; " +
                    "ReflectionAccessFilter does not permit using reflection or Unsafe. Register an InstanceCreator or a TypeAdapter for this type or adjust the access filter to allow using reflection."
            val errorCreator = ReflectionErrorCreator()
            errorCreator.message = message
            return errorCreator
        }
    }

    /**
     * Builds the device-info JSON starting from zero values, then records whether no output device
     * was detected.
     */
    fun buildOmidDeviceInfo(rootView: View
    ): JSONObject
    {
        val json: JSONObject = OmidJsonBuilder.build(0,0,0,0)
        val omidEnvironment: OmidEnvironment
        val deviceStatus: OutputDeviceStatus = OmidDeviceConstants.outputDeviceStatus
        val uiModeManager: UiModeManager? = com.example.smartswitchaws.util.UiModeHolder.uiModeManager
        if (uiModeManager != null)
        {
            val currentModeType: Int = uiModeManager.getCurrentModeType()
            // UI mode type 1 (normal) maps to mobile and 4 (television) maps to CTV. Any other
            // mode, or a missing `UiModeManager`, maps to other.
            omidEnvironment = if (currentModeType == 1)
            {
                OmidEnvironment.MOBILE
            } else if (currentModeType == 4) {
                OmidEnvironment.CTV
            } else {
                OmidEnvironment.OTHER
            }
        } else {
            omidEnvironment =
                OmidEnvironment.OTHER
        }
        // The detected output status counts only in the CTV environment, so `noOutputDevice` is
        // true only for a CTV whose status is `NOT_DETECTED`.
        val outputDeviceStatus =
            if (omidEnvironment === OmidEnvironment.CTV) deviceStatus else OutputDeviceStatus.UNKNOWN
        val noOutputDevice =
            outputDeviceStatus === OutputDeviceStatus.NOT_DETECTED
        // If `put` fails, the error is logged and the JSON is returned without the
        // `noOutputDevice` key.
        try
        {
            json.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException)
        {
            Log.e("OMIDLIB", "Error with setting output device status", e)
        }
        return json
    }
}
