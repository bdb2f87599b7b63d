/*
 * Packs many unrelated callback, listener and helper roles into one class, where each instance
 * holds a target object and an integer kind. Every interface method casts target to the one type
 * it needs and forwards to it, so a method must only be called on an instance built with a
 * matching target, or the cast throws ClassCastException. The kind value picks the branch in then,
 * get, onAdLoaded, onAdFailedToLoad and getViewInfo. The secondary constructors only fill target
 * and kind. The QR geometry helpers form a chain over a BitMatrix target: estimateModuleSize calls
 * measureBlackWhiteRunBothWays, which calls measureBlackPixelDistance twice, and
 * findAlignmentPattern scans a window of that same image.
 */
package app.transfer.callbacks

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams

import androidx.recyclerview.widget.RecyclerView
import recycler.DiffLists
import recycler.ViewBoundsCallback

import recaptcha.RecaptchaConfigException


import app.transfer.HistoryFragment
import app.transfer.HistoryItem
import files.FileMimeType

import app.transfer.ui.UserStateListener

import app.ui.handlers.PremiumBillingListener
import app.ui.handlers.ReceiveDataAuthConsumer
import app.ui.handlers.ReceiveDataTextRunnable

import ads.AdLoadCallback
import ads.InterstitialAdListener

import app.history.HistoryClickListener

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amplifyframework.core.Amplify
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive
import com.example.smartswitchaws.view.activities.PremiumScreenLatest as PremiumScreen2
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import com.example.smartswitchaws.view.activities.UninstallActivity
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.recyclerview.widget.AsyncDifferConfig
import app.util.DuplicatesNotifier
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.MathUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import omid.OmidEnvironment
import omid.OutputDeviceStatus
import omidutil.OmidDeviceConstants
import omidutil.OmidJsonBuilder
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient

import repo.PersistentConnection

import appcheck.AppCheckTokenListener

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.coroutineContext

import org.json.JSONException
import org.json.JSONObject

import com.google.common.collect.ImmutableList

/**
 * target is never reassigned after construction, so an instance keeps one role for its whole life;
 * kind is read only by the methods that branch on it.
 */
class CallbackAdapter(val target: Any?, val kind: Int) :
    Continuation<Any?, Any?>, ViewBoundsCallback, listeners.ItemSelectedListener, HistoryClickListener, Flow<Any?>, reader.HeaderReader,
    Callback<UserStateDetails>, AdLoadCallback, InterstitialAdListener,
    BillingClientStateListener, UserStateListener, javax.inject.Provider<Any?>, ObjectConstructor<Any?>, CallbackToFutureAdapter.Resolver<Any?>, MediaViewListener, AppCheckTokenListener {

    companion object {
        @JvmStatic
        fun of(instance: Any?): CallbackAdapter {
            // A null instance is rejected here, so get() with kind 21 never returns null through
            // this factory.
            if (instance == null) {
                throw NullPointerException("instance cannot be null")
            }
            return CallbackAdapter(instance, 21)
        }

        /**
         * Supplies a default target when only a kind is given: 23 gives an empty HashMap, 24 an
         * AtomicInteger at 0, 29 null, and any other kind an IntArray of two slots, which
         * getViewInfo fills with screen coordinates.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                23 ->
                    HashMap<Any?, Any?>()

                24 ->
                    AtomicInteger(0)

                29 ->
                    null

                else -> IntArray(2)
            }
        }
    }

    constructor(kind: Int) : this(initialTarget(kind), kind)

    @Suppress("UNUSED_PARAMETER")
    constructor(owner: recaptcha.RecaptchaActionOwner, action: RecaptchaAction) : this(action, 5)

    /**
     * Stores the suspend block with kind 11 so collect() can run it as a cold flow; each collect
     * call runs the block again.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 11)

    /**
     * Kind 0 turns a Bundle reply into a token, and every other kind treats the task as producing
     * a RecaptchaTasksClient.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {

        0 -> {
            // getResult with IOException::class rethrows a task failure of that type directly
            // instead of wrapping it, and a null bundle becomes SERVICE_NOT_AVAILABLE.
            val result = task.getResult(IOException::class.java) as Bundle?
            if (result == null) {
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
            // Tried in order: registration_id first, then unregistered, so a bundle with both keys
            // yields registration_id.
            var token = result.getString("registration_id")
            if (token == null) {
                token = result.getString("unregistered")
                if (token == null) {
                    val error = result.getString("error")
                    // The error value "RST" is mapped to its own message, while any other non-null
                    // error value becomes the exception message unchanged.
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error != null) {
                        throw IOException(error)
                    }
                    // Reached only when the bundle has none of the three keys; the full bundle is
                    // logged with a stack trace before failing.
                    val response = result.toString()
                    Log.w(
                        "FirebaseInstanceId",
                        "Unexpected response: $response",
                        Throwable()
                    )
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }
            token
        }

        else -> {
            if (task.isSuccessful) {
                val recaptchaTasksClient =
                    task.result as RecaptchaTasksClient
                // The returned task of executeTask is the continuation's result, so the caller
                // waits for the action's own outcome.
                recaptchaTasksClient.executeTask(target as RecaptchaAction)
            } else {
                // checkNotNull throws if a failed task somehow reports no exception, instead of
                // passing null on.
                val exception = Preconditions.checkNotNull(task.exception)
                // Config fetch errors (RecaptchaConfigException) become a successful empty-string result so
                // the caller goes on. Any other failure stays a failed task.
                if (exception is RecaptchaConfigException) {
                    if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                        Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - " + exception.message)
                    }
                    Tasks.forResult("")
                } else {
                    Tasks.forException<Any>(exception)
                }
            }
        }
    }

    // The cast only satisfies EnumSet's generic bound; the erased element class is what is used.
    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any? {
        // Builds an empty EnumSet for a Gson type such as EnumSet<TimeUnit>: the single type
        // argument must be a concrete Class. A raw EnumSet type or a wildcard argument throws
        // JsonIOException.
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    /**
     * Stores the new token on the connection first, then acts only while the connection reports
     * a() as true; when it is false the token is just kept for later.
     */
    override fun k(token: String?) {
        val repo = target as repo.ConnectionRepo
        repo.i.f("App check token changed, triggering app check token refresh", null)
        val connection: PersistentConnection = repo.c
        connection.y.f("App check token refreshed.", null, *arrayOf<Any>())
        connection.s = token
        if (connection.a()) {
            // A non-null token takes this path and returns, so the unappcheck request below is
            // sent only for a null token.
            if (token != null) {
                connection.i(false)
                return
            }

            // Both checks hold on this path, since s was just set to the null token above;
            // reordering the assignment after them would make the second check fail whenever a
            // token had been stored earlier.
            Preconditions.checkState(
                connection.a(),
                "Must be connected to send unauth."
            )
            Preconditions.checkState(
                connection.s == null,
                "App check token must not be set."
            )
            connection.n(
                "unappcheck",
                false,
                Collections.EMPTY_MAP,
                null
            )
        }
    }

    /**
     * Returns the inner right edge of the layout manager, its width minus right padding; for
     * example, a width of 1080 with padding 24 gives 1056.
     */
    override fun q(): Int {
        val layoutManager = target as RecyclerView.LayoutManager
        return layoutManager.width - layoutManager.paddingRight
    }

    /**
     * Opens the send or receive screen with user set to onBoarding, then finishes the premium
     * screen so back does not return to it.
     */
    override fun onAdClosed() {
        val activity = target as PremiumScreen2
        activity.startActivity(Intent(activity, PhoneCloneSendReceive::class.java).putExtra("user", "onBoarding"))
        activity.finish()
    }

    override fun onMessage(error: String) {
        Log.e("TAG", "onSignInFailed: $error")
        val activity = target as ReceiveDataActivity
        // Runnable kind 5 runs on the UI thread because this callback may arrive on another
        // thread.
        activity.runOnUiThread(ReceiveDataTextRunnable(activity, 5))
    }

    override fun onStateChanged(details: UserStateDetails?) {
        val activity = target as ReceiveDataActivity
        activity.runOnUiThread(ReceiveDataTextRunnable(activity, 6))
        Log.e("TAG", "onSignInSuccess:$details ")
        // Amplify's fetchAuthSession passes the session to the first consumer and a failure to the
        // second; both get the same activity.
        Amplify.Auth.fetchAuthSession(ReceiveDataAuthConsumer(activity, 0), ReceiveDataAuthConsumer(activity, 1))
    }

    /**
     * onResult and onError bridge the Callback<UserStateDetails> interface to a UserStateListener
     * target, and errors reach it only as e.toString().
     */
    override fun onResult(result: UserStateDetails?) {
        (target as UserStateListener).onStateChanged(result)
    }

    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The target lambda receives the completer and must complete it; its return value is used
        // only as the debug tag.
        return (target as (CallbackToFutureAdapter.Completer<Any?>) -> Any?).invoke(completer)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The wrapper checks emissions against the collecting coroutine's context, and the finally
        // block releases it even when the block or a downstream collector throws.
        val safeCollector = coroutines.SafeFlowCollector(collector, coroutineContext)
        try {
            (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Compares by identity through diffCallback when both items are present; two nulls count as
     * the same item and one null against a value does not.
     */
    fun areItemsEqual(oldIndex: Int, newIndex: Int): Boolean {
        val differ = target as DiffLists
        val oldItem = (differ.c as List<*>)[oldIndex]
        val newItem = (differ.d as List<*>)[newIndex]

        if (oldItem != null && newItem != null) {
            return (differ.e as AsyncDifferConfig<Any>).diffCallback.areItemsTheSame(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    /**
     * Unlike areItemsEqual, one null with one value throws AssertionError here, since contents are
     * compared only for pairs already matched as the same item.
     */
    fun areContentsEqual(oldIndex: Int, newIndex: Int): Boolean {
        val differ = target as DiffLists
        val oldItem = (differ.c as List<*>)[oldIndex]
        val newItem = (differ.d as List<*>)[newIndex]

        if (oldItem != null && newItem != null) {
            return (differ.e as AsyncDifferConfig<Any>).diffCallback.areContentsTheSame(oldItem, newItem)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    fun assertAreContentsEqual(oldIndex: Int, newIndex: Int) {
        val differ = target as DiffLists
        val oldItem = (differ.c as List<*>)[oldIndex]
        val newItem = (differ.d as List<*>)[newIndex]

        // Throws when either list slot is null, so a caller learns whether both items exist.
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        (differ.e as AsyncDifferConfig<*>).diffCallback
    }

    /**
     * Estimates module size (pixels) from the runs between two patterns.
     *
     * @param pattern       first pattern.
     * @param otherPattern  second pattern.
     * @return estimated module size.
     */
    fun estimateModuleSize(pattern: ResultPoint, otherPattern: ResultPoint): Float {
        // Pattern centres are truncated to whole pixels before measuring, for example 12.8 becomes
        // 12.
        val fromX = pattern.x.toInt()
        val fromY = pattern.y.toInt()
        val toX = otherPattern.x.toInt()
        val toY = otherPattern.y.toInt()
        val moduleSizeEst1 = measureBlackWhiteRunBothWays(fromX, fromY, toX, toY)
        // The second run starts from the other pattern and measures back toward the first, so both
        // estimates cover the same stretch of the image from opposite ends.
        val moduleSizeEst2 = measureBlackWhiteRunBothWays(otherPattern.x.toInt(), toY, pattern.x.toInt(), fromY)
        // When one direction finds no full run, the other alone is used; for example, NaN and 70
        // give 70 / 7 = 10. When both are NaN the NaN result passes through.
        if (moduleSizeEst1.isNaN()) {
            return moduleSizeEst2 / 7.0f
        }
        if (moduleSizeEst2.isNaN()) {
            return moduleSizeEst1 / 7.0f
        }
        // Each run spans seven modules, so two runs are averaged over fourteen.
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0f
    }

    /**
     * This method attempts to find the bottom right alignment pattern.
     *
     * @param overallEstModuleSize estimated module size so far
     * @param estAlignmentX        x coordinate of center of area probably containing alignment pattern
     * @param allowanceFactor      number of modules in all directions to search from the center
     * @param estAlignmentY        y coordinate of above
     * @return the alignment pattern found
     * @throws NotFoundException if it cannot be found
     */
    @Throws(NotFoundException::class)
    fun findAlignmentPattern(
        overallEstModuleSize: Float,
        estAlignmentX: Int,
        allowanceFactor: Float,
        estAlignmentY: Int
    ): qrcode.AlignmentPattern {

        // Look for an alignment pattern (3 modules in size) around where it
        // should be
        val allowance = (allowanceFactor * overallEstModuleSize).toInt()
        // Clips the search box to the image. Example: allowanceFactor 4 and module size 2.5 give
        // allowance 10, so estAlignmentX 50 gives left 40 and width 60 - 40 = 20. That passes the
        // minimum of 7.5, three module widths.
        val alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance)
        val image = target as BitMatrix
        val alignmentAreaWidth = Math.min(image.width - 1, estAlignmentX + allowance) - alignmentAreaLeftX
        val minimumSize = 3.0f * overallEstModuleSize
        if (alignmentAreaWidth < minimumSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        val alignmentAreaTopY = Math.max(0, estAlignmentY - allowance)
        val alignmentAreaHeight = Math.min(image.height - 1, estAlignmentY + allowance) - alignmentAreaTopY
        if (alignmentAreaHeight < minimumSize) {
            throw NotFoundException.getNotFoundInstance()
        }
        // The finder is built only to hold the clipped window and module size; its c, e, d and f
        // fields supply the start column, width, top offset and height read below.
        val alignmentFinder = qrcode.AlignmentPatternFinder(
            target as BitMatrix, alignmentAreaLeftX, alignmentAreaTopY,
            alignmentAreaWidth, alignmentAreaHeight, overallEstModuleSize
        )

        val startX = alignmentFinder.c
        val maxJ = startX + alignmentFinder.e
        val height = alignmentFinder.f
        val middleI = height / 2 + alignmentFinder.d
        val stateCount = IntArray(3)
        // iGen 0, 1, 2, 3, 4 maps to row offsets 0, -1, +1, -2, +2 around the middle row, so rows
        // nearest the estimate are tried first.
        for (iGen in 0 until height) {
            // Search from the middle row outwards, alternating above and below
            val i = (if ((iGen and 1) == 0) (iGen + 1) / 2 else -((iGen + 1) / 2)) + middleI
            // Counts reset for every row, so no run carries over from the row scanned before.
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var j = startX
            val areaImage = alignmentFinder.a
            // Skips the leading pixels where get is false, so each row's count starts at its first
            // true pixel.
            while (j < maxJ && !areaImage.get(j, i)) {
                j++
            }
            var currentState = 0
            // States 0 and 2 count pixels where get is false and state 1 counts pixels where get is
            // true, so a candidate is false-true-false.
            while (j < maxJ) {
                if (areaImage.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++
                    } else if (currentState == 2) {
                        // At the end of a false-true-false run, the counts are offered to
                        // a(stateCount), and if it returns true, b(i, j, stateCount) gets the end
                        // column. A non-null result ends the search at once.
                        if (alignmentFinder.a(stateCount)) {
                            val confirmed = alignmentFinder.b(i, j, stateCount)
                            if (confirmed != null) {
                                return confirmed
                            }
                        }
                        // Shifts the window by one run: the last false run becomes the first, and
                        // the current true pixel starts a new middle run.
                        stateCount[0] = stateCount[2]
                        stateCount[1] = 1
                        stateCount[2] = 0
                        currentState = 1
                    } else {
                        currentState++
                        stateCount[currentState]++
                    }
                } else {
                    if (currentState == 1) {
                        currentState++
                    }
                    stateCount[currentState]++
                }
                j++
            }
            // A run still open at the row's right edge gets the same check, with maxJ as its end
            // column.
            if (alignmentFinder.a(stateCount)) {
                val confirmed = alignmentFinder.b(i, maxJ, stateCount)
                if (confirmed != null) {
                    return confirmed
                }
            }
        }
        // When no row confirms a match, the first entry in the finder's b list is returned, and an
        // empty list means not found.
        val possibleCenters = alignmentFinder.b
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        }
        return possibleCenters[0] as qrcode.AlignmentPattern
    }

    /**
     * In state 0 the first pixel where get is false moves to state 1, in state 1 the first true
     * pixel moves to state 2, and in state 2 the next false pixel ends the run. The return value
     * is the distance walked to that point.
     */
    fun measureBlackPixelDistance(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
        // Walk the line with Bresenham's algorithm looking for a black-white-black run.
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        val startX: Int
        val startY: Int
        val endX: Int
        val endY: Int
        // For steep lines the axes are swapped, so x always advances one pixel per step and y
        // follows the slope.
        if (steep) {
            startX = fromY
            startY = fromX
            endX = toY
            endY = toX
        } else {
            startX = fromX
            startY = fromY
            endX = toX
            endY = toY
        }
        val dx = Math.abs(endX - startX)
        val dy = Math.abs(endY - startY)
        // Bresenham error term. For example, from (0,0) to (10,2): dx 10, dy 2, error starts at -5
        // and y steps once every five x steps.
        var error = -dx / 2
        val xstep = if (startX < endX) 1 else -1
        val ystep = if (startY < endY) 1 else -1

        var state = 0
        val xLimit = endX + xstep
        val image = target as BitMatrix
        var x = startX
        var y = startY
        while (x != xLimit) {
            // Coordinates are swapped back here before reading the image, because x and y may be
            // exchanged for steep lines.
            val realX = if (steep) y else x
            val realY = if (steep) x else y
            if ((state == 1) == image.get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(x, y, startX, startY)
                }
                state++
            }
            error += dy
            if (error > 0) {
                // Stops rather than stepping y past endY, which keeps the walk inside the given
                // end point.
                if (y == endY) {
                    break
                }
                y += ystep
                error -= dx
            }
            x += xstep
        }
        // Found black-white-black
        return if (state == 2) {
            MathUtils.distance(
                xLimit, endY,
                startX, startY
            )
        } else
            Float.NaN
    }

    /**
     * @param fromX start  X location.
     * @param fromY start  Y location.
     * @param toX   end X location.
     * @param toY   end Y location.
     * @return the length of the black-white-black run measured in both directions from `(fromX, fromY)`.
     */
    fun measureBlackWhiteRunBothWays(
        fromX: Int, fromY: Int, toX: Int, toY: Int
    ): Float {

        var result = measureBlackPixelDistance(fromX, fromY, toX, toY)
        val image = target as BitMatrix

        // Now count other way -- don't run off image though of course
        var scale = 1.0f
        // Mirrors the target through the start point and, if the mirror leaves the image, shrinks
        // it along the same line. Example: fromX 5, toX 20 gives otherToX -10, so scale 5 / 15 is
        // about 0.33 and otherToX becomes 0. With fromY 10 and toY 16, otherToY = 10 - 6 × 0.33,
        // about 8.
        var otherToX = fromX - (toX - fromX)
        if (otherToX < 0) {
            scale = fromX.toFloat() / (fromX - otherToX)
            otherToX = 0
        } else if (otherToX >= image.width) {
            scale = (image.width - 1 - fromX).toFloat() / (otherToX - fromX)
            otherToX = image.width - 1
        }
        var otherToY = (fromY - (toY - fromY) * scale).toInt()
        // The y clip gets its own scale, which is then applied back to x so both coordinates stay
        // on the mirrored line. When y needs no clip, scale stays at 1 and x keeps its earlier
        // value.
        scale = 1.0f
        if (otherToY < 0) {
            scale = fromY.toFloat() / (fromY - otherToY)
            otherToY = 0
        } else if (otherToY >= image.height) {
            scale = (image.height - 1 - fromY).toFloat() / (otherToY - fromY)
            otherToY = image.height - 1
        }
        otherToX = (fromX + (otherToX - fromX) * scale).toInt()

        result += measureBlackPixelDistance(fromX, fromY, otherToX, otherToY)

        // Middle pixel is double-counted this way; subtract 1
        return result - 1.0f
    }

    /**
     * Outer left edge of a child, including its decoration and left margin; w below gives the
     * matching outer right edge.
     */
    override fun c(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedLeft(view) - layoutParams.leftMargin
    }

    override fun w(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (target as RecyclerView.LayoutManager).getDecoratedRight(view) + layoutParams.rightMargin
    }

    override fun i(): Int {
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    override fun v(index: Int): View {
        // The !! throws when no child exists at that index, rather than returning null.
        return (target as RecyclerView.LayoutManager).getChildAt(index)!!
    }

    override fun onItemSelected(position: Int) {

    }

    /**
     * Kind 21 returns the stored instance itself. Any other kind expects target to be another
     * CallbackAdapter whose own target is a Context, and wraps that Context in a new holder on
     * each call.
     */
    override fun get(): Any? = when (kind) {

        21 -> target

        else -> holders.ContextHolder((target as CallbackAdapter).target as Context)
    }

    /**
     * A negative n skips nothing. When skip makes no progress, one read() tells a stall from end
     * of stream: -1 stops the loop, and any other value counts as one byte skipped. Example: n 10,
     * skip returns 4, then 0 with a byte read, leaves remaining at 5.
     */
    override fun skip(n: Long): Long {
        if (n < 0L) return 0L
        var remaining = n

        while (remaining > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(remaining)
            when {
                skipped > 0L -> remaining -= skipped
                stream.read() == -1 -> break
                else -> remaining--
            }
        }
        return n - remaining
    }

    @Throws(IOException::class)
    override fun m(byteCount: Int, buffer: ByteArray): Int {
        // Loops because one read may return fewer bytes than asked. End of stream with nothing
        // read throws EndOfFileException, a partial read returns its count, and byteCount 0
        // returns 0 without reading.
        var read = 0
        var lastRead = 0
        while (read < byteCount) {
            lastRead = (target as InputStream).read(buffer, read, byteCount - read)
            if (lastRead == -1) {
                break
            }
            read += lastRead
        }
        if (read == 0 && lastRead == -1) {
            throw reader.EndOfFileException()
        }
        return read
    }

    @Throws(IOException::class)
    override fun r(): Short {
        // Returns one unsigned byte from 0 to 255 as a Short, and throws at end of stream instead
        // of returning -1.
        val value = (target as InputStream).read()
        if (value == -1) {
            throw reader.EndOfFileException()
        }
        return value.toShort()
    }

    @Throws(IOException::class)
    override fun f(): Int {
        val byte1 = r().toInt()
        val byte2 = r().toInt()
        // Big-endian 16-bit value: bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return byte1 shl 8 or byte2
    }

    override fun onHistoryClick(position: Int, type: Int) {
        DuplicatesNotifier.logCount(type, "TYPE CLICKED onHistoryClick ", "TESTTAG")
        with(target as HistoryFragment) {
            // Type 0 opens an entry from list. Any other type opens one from list2, and only that
            // branch catches a failure to build the content URI.
            if (type == 0) {
                // The FileProvider authority is built from the app's package name and .provider,
                // and the file path must fall under that provider's configured paths.
                val authority = DuplicatesNotifier.buildMessage(requireContext().packageName, ".provider")
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    authority,
                    File((list[position] as HistoryItem).path)
                )
                val context = requireContext()
                openFile(context, uri, FileMimeType.of(File((list[position] as HistoryItem).path)).mimeType())
                return
            }
            Log.e("TAG", "onHistoryClick: Sent")
            val authority = DuplicatesNotifier.buildMessage(requireContext().packageName, ".provider")
            val uri: Uri? = try {
                FileProvider.getUriForFile(
                    requireContext(),
                    authority,
                    File((list2[position] as HistoryItem).path)
                )
            } catch (e: Exception) {
                // When no URI can be built, a toast is shown and nothing is opened.
                Toast.makeText(context, "Already installed", Toast.LENGTH_SHORT).show()
                null
            }
            if (uri != null) {
                val context = requireContext()
                openFile(context, uri, FileMimeType.of(File((list2[position] as HistoryItem).path)).mimeType())
            }
        }
    }

    override fun onError(e: Exception) {
        (target as UserStateListener).onMessage(e.toString())
    }

    override fun onAdLoaded() {

        // Kind 15 drives the home screen's banner and every other kind drives the uninstall
        // screen's banner; the container is shown only after an ad loads.
        when (kind) {

            15 -> {
                (target as HomeActivity).mainBinding.bannerContainer.visibility = View.VISIBLE
                Log.e("TESTTAG", "onAdLoaded: Banner")
            }

            else -> {
                (target as UninstallActivity).binding.bannerContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onAdFailedToLoad() {
        when (kind) {

            // A failed load hides the container with GONE, so the empty banner takes up no layout
            // space.
            15 -> {
                (target as HomeActivity).mainBinding.bannerContainer.visibility = View.GONE
                Log.e("TESTTAG", "onAdFailed: Banner")
            }

            else -> {
                (target as UninstallActivity).binding.bannerContainer.visibility = View.GONE
            }
        }
    }

    override fun onFullscreenForeground(p0: MediaView?) {

    }

    override fun onVolumeChange(p0: MediaView?, p1: Float) {

    }

    override fun onFullscreenBackground(p0: MediaView?) {

    }

    override fun onExitFullscreen(p0: MediaView?) {

    }

    override fun onPlay(p0: MediaView?) {

    }

    /**
     * Only completion is forwarded, and the safe call skips it when no video callback is set.
     */
    override fun onComplete(p0: MediaView?) {
        (target as nativeads.MediatedNativeAd).videoCallback?.onVideoComplete()
    }

    override fun onPause(p0: MediaView?) {

    }

    override fun onEnterFullscreen(p0: MediaView?) {

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Response code 0 is the Play Billing OK code; any other setup result sends no queries.
        if (billingResult.responseCode == 0) {
            val activity = target as PremiumScreenNew
            val productIds = ArrayList<String>()
            productIds.add("01_month")
            productIds.add("06_month")
            productIds.add("01_year")
            // The three subscription ids are queried twice, once through the SKU details API and
            // once through the product details API, and each reply goes to its own
            // PremiumBillingListener.
            val skuList = ArrayList(productIds)
            val skuParams = SkuDetailsParams.newBuilder()
            skuParams.setType("subs")
            skuParams.setSkusList(skuList)
            activity.billingClient!!.querySkuDetailsAsync(skuParams.build(), PremiumBillingListener(activity))
            val monthly = QueryProductDetailsParams.Product.newBuilder()
            monthly.setProductId("01_month")
            monthly.setProductType("subs")
            val monthlyProduct = monthly.build()
            val halfYearly = QueryProductDetailsParams.Product.newBuilder()
            halfYearly.setProductId("06_month")
            halfYearly.setProductType("subs")
            val halfYearlyProduct = halfYearly.build()
            val yearly = QueryProductDetailsParams.Product.newBuilder()
            yearly.setProductId("01_year")
            yearly.setProductType("subs")
            val productList = ImmutableList.of(monthlyProduct, halfYearlyProduct, yearly.build())
            val paramsBuilder = QueryProductDetailsParams.newBuilder()
            paramsBuilder.setProductList(productList)
            val productParams = paramsBuilder.build()
            activity.billingClient!!.queryProductDetailsAsync(productParams, PremiumBillingListener(activity))
        }
    }

    override fun onBillingServiceDisconnected() {
        val activity = target as PremiumScreenNew
        // Reconnects only while retryCount is at most 3; the count rises on every disconnect, so
        // once it passes 3 no further connection is started. The new adapter has kind 17, so setup
        // results come back to onBillingSetupFinished.
        if (activity.retryCount <= 3) {
            activity.billingClient!!.startConnection(CallbackAdapter(activity, 17))
        }
        activity.retryCount++
    }

    fun getViewInfo(view: View?): JSONObject {
        when (kind) {
            6 -> {
                // Kind 6 reports the device and not a view: the position and size are all zero,
                // and the view argument is ignored.
                val state = OmidJsonBuilder.build(0, 0, 0, 0)
                val uiModeManager = com.example.smartswitchaws.util.UiModeHolder.uiModeManager
                val deviceCategory = if (uiModeManager != null) {
                    // Mode type 1 maps to MOBILE and 4 to CTV; any other type, or a missing
                    // UiModeManager, gives OTHER.
                    when (uiModeManager.currentModeType) {
                        1 -> OmidEnvironment.MOBILE
                        4 -> OmidEnvironment.CTV
                        else -> OmidEnvironment.OTHER
                    }
                } else {
                    OmidEnvironment.OTHER
                }
                // Only CTV devices read the stored output status; every other category uses
                // UNKNOWN, so noOutputDevice is true only on CTV with NOT_DETECTED.
                val outputDeviceStatus = if (deviceCategory != OmidEnvironment.CTV) OutputDeviceStatus.UNKNOWN else OmidDeviceConstants.outputDeviceStatus
                val noOutputDevice = outputDeviceStatus == OutputDeviceStatus.NOT_DETECTED
                try {
                    state.put("noOutputDevice", noOutputDevice)
                } catch (e: JSONException) {
                    Log.e("OMIDLIB", "Error with setting output device status", e)
                }
                return state
            }

            else -> {
                // With no view, an all-zero box is returned instead of measuring.
                if (view == null) {
                    return OmidJsonBuilder.build(0, 0, 0, 0)
                }
                val width = view.width
                val height = view.height
                // The target array is reused as the output buffer for getLocationOnScreen, so it
                // needs at least two slots, which the default from initialTarget provides.
                val location = target as IntArray
                view.getLocationOnScreen(location)
                return OmidJsonBuilder.build(location[0], location[1], width, height)
            }
        }
    }
}
