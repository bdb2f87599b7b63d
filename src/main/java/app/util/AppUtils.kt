/*
 * Collects unrelated helpers behind one class: Base64, hex and UTF-8 decoding into okio
 * ByteStrings, deletion of emoji spans around an input caret, mapping java.util.logging levels to
 * Android log priorities for an EventBus logger, trimming of repeated stack-trace blocks, settings
 * JSON parsing and a collection factory. The companion functions take all their input as
 * arguments, and only the two nullable instance slots are shared state. Instance methods that vary
 * read styleKind, which is fixed at construction. The calendar style factory reads every attribute
 * from its TypedArray before recycling it, then returns a new instance.
 */
package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.text.Editable
import android.text.Selection
import android.util.Log
import androidx.emoji2.text.EmojiSpan
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import animation.KeyframeSource
import bytes.Base64Table
import bytes.ByteChecks
import okio.ByteString
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.LinkedTreeMap
import com.example.smartswitchaws.util.FrameWaiter
import com.example.smartswitchaws.util.RequestManagerRetriever
import com.google.android.material.R
import com.google.android.material.shape.ShapeAppearanceModel
import dialog.DialogHolder
import features.FeatureFlags
import hex.HexDigits
import android.view.inputmethod.InputConnection
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.logging.Level
import com.airbnb.lottie.value.Keyframe
import org.json.JSONObject
import shape.Clock
import stacktrace.StackTraceTrimmer
import org.greenrobot.eventbus.Logger
import time.TimeProvider

/**
 * styleKind chooses the collection that construct() returns and the string that getType() returns,
 * and nothing changes it after construction.
 */
class AppUtils(@JvmField val styleKind: Int) : SettingsJsonParser, StackTraceTrimmer,
    FrameWaiter, ObjectConstructor<Any>, TimeProvider,
    Logger,
    KeyframeSource {

    /**
     * Both arguments are ignored and the kind is always 9, which construct() handles in its else
     * branch.
     */
    constructor(manager: RequestManagerRetriever, fragments: FragmentManager) : this(9)

    companion object {
        @JvmStatic
        fun createCalendarItemStyle(context: Context, styleResId: Int): AppUtils {
            // The message names the failing case, a styleResId of 0, and this check runs before
            // any attribute is read from the style.
            DialogHolder.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0",
                styleResId != 0
            )
            // The integer arguments in the reads below are indexes into the MaterialCalendarItem
            // styleable array, each with 0 as the fallback value.
            val typedArray = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem)
            val insetLeft =
                typedArray.getDimensionPixelOffset(0, 0)
            val insetTop =
                typedArray.getDimensionPixelOffset(2, 0)
            val insetRight =
                typedArray.getDimensionPixelOffset(1, 0)
            val insetBottom =
                typedArray.getDimensionPixelOffset(3, 0)
            // Rect takes left, top, right and bottom in that order, so indexes 0, 2, 1 and 3 fill
            // those fields as the variable names give them.
            val insets = Rect(
                insetLeft,
                insetTop,
                insetRight,
                insetBottom
            )
            val itemFillColor: ColorStateList? = DialogHolder.getColorStateList(
                context,
                typedArray,
                4
            )
            DialogHolder.getColorStateList(
                context,
                typedArray,
                9
            )
            val itemTextColor: ColorStateList? = DialogHolder.getColorStateList(
                context,
                typedArray,
                7
            )
            val itemStrokeWidth =
                typedArray.getDimensionPixelSize(8, 0)
            val itemShapeAppearanceId =
                typedArray.getResourceId(5, 0)
            val itemShapeAppearanceOverlayId =
                typedArray.getResourceId(6, 0)
            ShapeAppearanceModel.builder(
                context,
                itemShapeAppearanceId,
                itemShapeAppearanceOverlayId
            ).build()
            // Recycling has to come after the last read, because the TypedArray must not be used
            // once it is recycled.
            typedArray.recycle()

            // Kind 10 is not matched in construct() or getType(), so this instance takes their
            // default branches.
            val style = AppUtils(10)
            // The insets must not be negative.
            DialogHolder.checkNonNegative(insets.left)
            DialogHolder.checkNonNegative(insets.top)
            DialogHolder.checkNonNegative(insets.right)
            DialogHolder.checkNonNegative(insets.bottom)
            return style
        }

        // These are public mutable static slots shared by every caller, and both start as null.
        @JvmField
        var primaryInstance: AppUtils? = null
        @JvmField
        var secondaryInstance: AppUtils? = null

        // Accepts both the standard (+ /) and URL-safe (- _) alphabets and skips whitespace
        // anywhere in the text. It returns null on any other character or when one character is
        // left over. For example, "TWE=" trims to 3 characters (T=19, W=22, E=4), giving word
        // 79236, and the 3-remainder case shifts this to 5071104 and emits 77 and 97, which are
        // "Ma".
        @JvmStatic
        fun decodeBase64(string: String): ByteString? {
            val alphabet = Base64Table.ALPHABET
            // Ignore padding.
            var limit = string.length
            // Only trailing '=' and whitespace are stripped here, so an '=' inside the text
            // reaches the else branch below and yields null.
            while (limit > 0) {
                val c = string[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // The array holds 6 bits per character up to limit, so 3 characters give 2 bytes.
            // Whitespace inside the text makes this too large, which is why the right-sized copy
            // exists at the end.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = string[pos]

                val bits: Int
                when (c) {
                    in 'A'..'Z' -> bits = c - 'A'
                    in 'a'..'z' -> bits = c - 'a' + 26
                    in '0'..'9' -> bits = c - '0' + 52
                    '+', '-' -> bits = 62
                    '/', '_' -> bits = 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits.toByte().toInt()
                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    // word is never masked, so older bits pile up above bit 23. The shifts
                    // combined with toByte keep only the three low bytes of the latest 24-bit
                    // group.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            when (inCount % 4) {
                1 -> return null // We read 6 bits and then no more. No whole bytes!
                2 -> { // We read 12 bits: one whole byte and 4 spare bits.
                    // The 12 bits sit at the bottom of word. Shifting left by 12 moves them to
                    // bits 12–23, and shifting right by 16 keeps their top 8 bits. For example,
                    // "TQ" gives word 1232, then 5046272, then 77.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }

                3 -> { // We read 18 bits: two whole bytes and 2 spare bits.
                    // Padding the 18 bits to 24 lets the same shr 16 and shr 8 extraction used for
                    // a full group work here.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out array perfectly, we're done.
            if (outCount == out.size) return ByteString.of(*out)

            // Copy the decoded bytes to a new, right-sized array.
            val prefix = out.copyOf(outCount)
            return ByteString.of(*prefix)
        }

        // An odd length fails the require with IllegalArgumentException, and an empty string gives
        // an empty ByteString. Each character pair becomes one byte, high digit first. If
        // decodeHexDigit returned 4 and 13, the byte would be 4 shl 4 + 13 = 77.
        @JvmStatic
        fun decodeHex(string: String): ByteString {
            require(string.length % 2 == 0) { "Unexpected hex string: $string" }

            val result = ByteArray(string.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.decodeHexDigit(string[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(string[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString.of(*result)
        }

        // Delegates to okio's ByteString.encodeUtf8 without any further handling.
        @JvmStatic
        fun encodeUtf8(value: String): ByteString {
            val byteString = ByteString.encodeUtf8(value)
            return byteString
        }

        // Returns false, leaving the text untouched, when text is null, a count is negative, there
        // is no selection, or a range is selected. With deleteEntireSpan, the counts are code
        // points and a surrogate pair counts as one; an unpaired surrogate makes it return false.
        // Without it, the counts are char units clamped to the text. Any EmojiSpan touching the
        // resulting range widens the range to cover the whole span. It returns true only when it
        // deleted something.
        @JvmStatic
        fun deleteEmojiAroundSelection(
            inputConnection: InputConnection, text: Editable?,
            cursorBefore: Int, cursorAfter: Int, deleteEntireSpan: Boolean
        ): Boolean {
            if (text == null || cursorBefore < 0 || cursorAfter < 0) {
                return false
            }
            var selectionStart: Int
            var selectionEnd: Int

            // Check whether there is selection text or not.
            run {
                // Both calls give -1 when the text has no selection, and equal values mean a bare
                // caret.
                selectionStart = Selection.getSelectionStart(text)
                selectionEnd = Selection.getSelectionEnd(text)
                if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
                    // Selection is going on.
                    return false
                }
            }
            if (deleteEntireSpan) {
                // Step back over cursorBefore code points; a broken surrogate pair gives -1.
                var temp = Math.max(cursorBefore, 0)
                var beforeCursorStart = selectionStart
                var end = text.length
                if ((beforeCursorStart < 0) || (end < beforeCursorStart) || (temp < 0)) {
                    beforeCursorStart = -1
                } else {
                    // A low surrogate sets insideSurrogate, so the next char to the left must be
                    // its high surrogate, and then the outer loop restarts with the flag cleared.
                    // For example, with "a😀" and the caret at 3 with cursorBefore 1, index 2 is
                    // the low half and index 1 the high half, so the start becomes 1.
                    loop@ while (true) {
                        var insideSurrogate = false
                        while (true) {
                            if (temp == 0) break@loop
                            beforeCursorStart--
                            if (beforeCursorStart < 0) {
                                if (insideSurrogate) {
                                    beforeCursorStart = -1
                                } else {
                                    beforeCursorStart = 0
                                }
                                break@loop
                            }
                            val ch = text[beforeCursorStart]
                            if (insideSurrogate) {
                                if (!Character.isHighSurrogate(ch)) {
                                    beforeCursorStart = -1
                                    break@loop
                                }
                                temp--
                                break
                            } else {
                                if (!Character.isSurrogate(ch)) {
                                    temp--
                                    continue
                                }
                                // Walking backward, a high surrogate with no low surrogate met
                                // first has no partner on its right, so it is unpaired.
                                if (Character.isHighSurrogate(ch)) {
                                    beforeCursorStart = -1
                                    break@loop
                                }
                                insideSurrogate = true
                            }
                        }
                    }
                }
                // Step forward over cursorAfter code points; a broken surrogate pair gives -1.
                temp = Math.max(cursorAfter, 0)
                var afterCursorEnd = selectionEnd
                end = text.length
                if ((afterCursorEnd < 0) || (end < afterCursorEnd) || (temp < 0)) {
                    afterCursorEnd = -1
                } else {
                    // Mirrors the backward walk: a high surrogate must be followed by a low one,
                    // and a lone low surrogate is rejected. The index moves past each consumed
                    // char, so it ends one past the last code point counted.
                    loop@ while (true) {
                        var insideSurrogate = false
                        while (true) {
                            if (temp == 0) break@loop
                            // Reaching the end of the text clamps to its length, unless the walk
                            // is in the middle of a pair.
                            if (afterCursorEnd >= end) {
                                if (insideSurrogate) {
                                    afterCursorEnd = -1
                                } else {
                                    afterCursorEnd = end
                                }
                                break@loop
                            }
                            val ch = text[afterCursorEnd]
                            if (insideSurrogate) {
                                if (!Character.isLowSurrogate(ch)) {
                                    afterCursorEnd = -1
                                    break@loop
                                }
                                temp--
                                afterCursorEnd++
                                break
                            } else {
                                if (!Character.isSurrogate(ch)) {
                                    temp--
                                    afterCursorEnd++
                                    continue
                                }
                                if (Character.isLowSurrogate(ch)) {
                                    afterCursorEnd = -1
                                    break@loop
                                }
                                insideSurrogate = true
                                afterCursorEnd++
                            }
                        }
                    }
                }
                // If either walk fails, the method returns before anything is deleted.
                if (beforeCursorStart == -1 || afterCursorEnd == -1) {
                    return false
                }
                selectionStart = beforeCursorStart
                selectionEnd = afterCursorEnd
            } else {
                // In this mode the counts are char offsets, clamped to 0 and to the text length,
                // with no check for surrogate pairs.
                selectionStart = Math.max(selectionStart - cursorBefore, 0)
                selectionEnd = Math.min(selectionEnd + cursorAfter, text.length)
            }
            // Only spans that overlap the computed range are returned, and each one then widens
            // that range to its own bounds.
            val spans = text.getSpans<EmojiSpan>(
                selectionStart, selectionEnd, EmojiSpan::class.java
            )
            if (spans != null && spans.size > 0) {
                // Check if multiple spans are there or not. If multiple spans are there then take union of
                // selection start and end so that we can remove the span at one shot.
                for (span in spans) {
                    val start = text.getSpanStart(span)
                    val end = text.getSpanEnd(span)
                    selectionStart = Math.min(start, selectionStart)
                    selectionEnd = Math.max(end, selectionEnd)
                }
                selectionStart = Math.max(selectionStart, 0)
                selectionEnd = Math.min(selectionEnd, text.length)
                // The batch edit groups the deletion so the editor sees a single change.
                inputConnection.beginBatchEdit()
                text.delete(selectionStart, selectionEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }

        // For example, CONFIG (700) is at least FINE (500) but below INFO (800), so it maps to
        // DEBUG, while FINER maps to VERBOSE. OFF is the highest level and would map to ERROR,
        // which is why both log methods drop it first.
        @JvmStatic
        fun toAndroidLogPriority(level: Level): Int {
            val lvl = level.intValue()
            if (lvl < Level.INFO.intValue()) {
                if (lvl < Level.FINE.intValue()) {
                    return Log.VERBOSE
                } else {
                    return Log.DEBUG
                }
            } else if (lvl < Level.WARNING.intValue()) {
                return Log.INFO
            } else if (lvl < Level.SEVERE.intValue()) {
                return Log.WARN
            } else {
                return Log.ERROR
            }
        }

        // The offset and count checked are always 0 and the full array size, and the same range is
        // passed to ByteString.of.
        @JvmStatic
        fun wrapBytesCopy(byte: ByteArray): ByteString {
            val empty = ByteString.EMPTY
            val byteCount = byte.size
            ByteChecks.checkOffsetAndCount(byte.size, 0, byteCount)
            val byteString = ByteString.of(byte, 0, byteCount)
            return  byteString
        }
    }

    override fun isCachedValueEnabled(value: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun getCurrentKeyframe(): Keyframe<*> {
        throw IllegalStateException("not implemented")
    }

    override fun isValueChanged(value: Float): Boolean {
        return false
    }

    /**
     * Each call returns a new empty ArrayList, whatever styleKind is.
     */
    fun create(): Any {
        return ArrayList<Any?>()
    }

    override fun registerSelf(activity: FragmentActivity) {

    }

    override fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Together with getEndProgress, this reports a fixed progress range from 0 to 1, and
     * isValueChanged always reports false.
     */
    override fun getStartDelayProgress(): Float {
        return 0F
    }

    /**
     * Every kind gives 1.
     */
    fun getAmount(): Int {
        return when (styleKind) {
            18 -> 1
            else -> 1
        }
    }

    /**
     * Kind 18 gives an empty string, and every other kind gives the same fixed non-empty name.
     */
    fun getType(): String {
        return when (styleKind) {
            18 -> ""
            else -> "vungle"
        }
    }

    /**
     * Messages at Level.OFF are dropped. Otherwise the message, a newline and the Throwable's
     * stack trace text are written under the tag "EventBus".
     */
    override fun log(level: Level, msg: String, thrown: Throwable) {
        if (level == Level.OFF) {
            return
        }
        Log.println(
            Companion.toAndroidLogPriority(level), "EventBus",
            (msg + '\n') + Log.getStackTraceString(thrown)
        )
    }

    /**
     * Same mapping and tag as the overload above, but without a stack trace.
     */
    override fun log(level: Level, msg: String) {
        if (level == Level.OFF) {
            return
        }
        Log.println(Companion.toAndroidLogPriority(level), "EventBus", msg)
    }

    /**
     * Always reports true.
     */
    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Collapses recursion-like repetition. When an element was last seen k positions earlier, and
     * the k elements starting here equal the k elements starting there, the block is a repeat.
     * Copies are kept until repeatCount reaches 10, so the original plus nine copies survive, and
     * later repeats are skipped. Any element that is not a repeat resets the count to 1. For
     * example, a,b,a,b,a,b,c keeps all 7 elements.
     */
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        val processed: MutableMap<StackTraceElement?, Int> = HashMap()
        val newEntries = arrayOfNulls<StackTraceElement>(elements.size)

        var repeatCount = 1
        var trimmedSize = 0
        var index = 0
        while (index < elements.size) {
            val element: StackTraceElement? = elements[index]
            val previousIndex: Int? = processed.get(element)
            var lastIndex = index
            var repeated = false
            if (previousIndex != null) {
                // check if this is a repetition
                val previousFrameSize: Int = index - previousIndex
                // The length check keeps the comparison window inside the array before the
                // elements are compared.
                if (index + previousFrameSize <= elements.size
                    && (0 until previousFrameSize).all {
                        elements[previousIndex + it] == elements[index + it]
                    }
                ) {
                    repeated = true
                    // keep at most 10 copies of a repeated frame sequence
                    if (repeatCount < 10) {
                        System.arraycopy(elements, index, newEntries, trimmedSize, previousFrameSize)
                        trimmedSize += previousFrameSize
                        repeatCount++
                    }
                    // Jumps to the end of the repeated block, so the loop continues at the element
                    // right after it.
                    lastIndex = previousFrameSize - 1 + index // skip repetition
                }
            }
            if (!repeated) {
                newEntries[trimmedSize] = elements[index]
                trimmedSize++
                repeatCount = 1
            }
            // Only the first element of a skipped block has its latest index recorded, because the
            // index then jumps past the rest of the block.
            processed.put(element, index)
            index = lastIndex + 1
        }

        val trimmed = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(newEntries, 0, trimmed, 0, trimmedSize)
        // When nothing was removed, the input array itself is returned rather than the copy.
        return if (trimmedSize < elements.size) trimmed else elements
    }

    override fun getEndProgress(): Float {
       return 1F
    }

    /**
     * Every field has a default except "features", which getJSONObject requires; without it,
     * org.json throws JSONException. A missing "session" object gives a maxCustomExceptionEvents
     * of 8 by reading an empty JSONObject.
     */
    override fun buildFromJson(clock: Clock, json: JSONObject): Settings {
        val settingsVersion = json.optInt("settings_version", 0)
        val cacheDuration = json.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2)
        val onDemandBackoffStepDurationSeconds =
            json.optInt("on_demand_backoff_step_duration_seconds", 60)

        val sessionData =
            if (json.has("session")) {
                SessionData(
                    /* maxCustomExceptionEvents= */ json.getJSONObject("session")
                        .optInt("max_custom_exception_events", 8)
                )
            } else {
                SessionData(
                    /* maxCustomExceptionEvents= */ JSONObject()
                        .optInt("max_custom_exception_events", 8)
                )
            }

        val feat = json.getJSONObject("features")
        val featuresData =
            FeatureFlags(
                /* collectReportsEnabled= */ feat.optBoolean(
                "collect_reports", true
            ),
                /* collectAnrEnabled= */ feat.optBoolean(
                "collect_anrs", false
            ),
                /* collectBuildIdEnabled= */ feat.optBoolean(
                "collect_build_ids", false
            )
            )

        // The multiplication uses Long, so a large cache_duration cannot overflow Int. With the
        // default of 3600 seconds, expiry is the current time plus 3,600,000 ms.
        val expiresAtMillis =
            if (json.has("expires_at")) json.optLong("expires_at")
            else cacheDuration * 1000L + System.currentTimeMillis()

        return Settings(
            expiresAtMillis,
            sessionData,
            featuresData,
            onDemandUploadRatePerMinute,
            onDemandBackoffBase,
            onDemandBackoffStepDurationSeconds
        )
    }

    // The collection type depends on the kind this instance was created with.
    override fun construct(): Any {
        // Kinds 11 to 14 choose the sorted, deque or concurrent types. Any other kind, including 9
        // from the secondary constructor and 10 from the calendar factory, gets a LinkedTreeMap.
        return when (styleKind) {
            11 -> TreeSet<Any>()
            12 -> ArrayDeque<Any>()
            13 -> ConcurrentSkipListMap<Any, Any>()
            14 -> TreeMap<Any, Any>()
            else -> LinkedTreeMap<Any, Any>(true)
        }
    }
}
