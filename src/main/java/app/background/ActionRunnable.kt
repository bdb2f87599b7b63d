/*
 * Runs one of several UI, storage, messaging, crash-metadata and font-loading jobs as a single
 * Runnable, chosen by an integer task type and applied to one target object. The run method casts
 * target to the type its branch expects, so each task type must be paired with the matching target
 * class or the cast throws ClassCastException. Most branches act at once. The emoji branch passes
 * control to a private helper that fetches a font, builds a typeface and metadata repository, and
 * reports the outcome through the loader's callback. Any task type without its own branch ends in
 * the dropdown-icon branch.
 */
package app.background

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.emoji.FontMetadataLoader
import androidx.lifecycle.Lifecycle
import app.browser.BrowserFragment
import androidx.core.content.ContextCompat
import app.crashkeys.KeysMapSerializer
import app.crashmeta.SessionMetadata
import app.crashstore.KeyValueMap
import app.crashstore.MetadataStore
import app.delegate.DelegateAction
import app.delegate.DelegateFallback
import app.emoji.MetadataCallback
import app.events.ItemEvent
import app.fontio.FontBuffers
import app.fontquery.FontResult
import app.items.ItemEntry
import app.items.ItemListener
import app.shared.EmojiMetadataRepo
import app.shared.ServiceIntentRequest
import app.textfield.DropdownIconDelegate
import app.textfield.EndIconToggle
import app.typefaces.TypefaceFactory
import app.ui.deferred.DialogClickHandler
import app.views.DetachableView
import com.airbnb.lottie.LottieAnimationView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.cloudstorage.PurchaseStorageActivity
import com.example.smartswitchaws.cloudstorage.UploadingProgressActivity
import com.example.smartswitchaws.view.activities.FirstActivity
import com.example.smartswitchaws.view.activities.StartActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import java.nio.MappedByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several actions on [target], chosen by [taskType].
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val taskType: Int) : Runnable {

    /**
     * Fetches the emoji font, builds its typeface and metadata, and reports the
     * result (or the failure) to the loader's callback.
     */
    private fun loadEmojiMetadata() {
        val loader = target as FontMetadataLoader
        // Exits before any font work when loader.h is null, checked under the same lock on
        // loader.d that guards the later callback calls.
        synchronized(loader.d) {
            if (loader.h == null) {
                return
            }
        }
        try {
            // Every failure from here on, including the RuntimeExceptions thrown below, is caught
            // by the outer catch and passed to onFailed instead of escaping run().
            val fontInfo: FontResult = loader.c()
            val resultCode = fontInfo.resultCode
            if (resultCode == 2) {
                synchronized(loader.d) {}
            }
            // Only result code 0 goes on to build the typeface; for example, a result of 2 ends
            // here with the message "fetchFonts result is not OK. (2)".
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val metadataRepo: EmojiMetadataRepo
            try {
                // The nested finally blocks end each trace section even when typeface creation or
                // metadata reading throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.a
                val fonts = arrayOf(fontInfo)
                MetadataCallback.beginSection("TypefaceCompat.createFromFontInfo")
                val typeface: Typeface?
                try {
                    typeface = TypefaceFactory.impl.createFromFonts(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer: MappedByteBuffer? = FontBuffers.mapFile(loader.a, fontInfo.uri)
                // Either a missing mapped buffer or a null typeface counts as failure, so the
                // repository is built only when both exist.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    metadataRepo = EmojiMetadataRepo(typeface, FontBuffers.readMetadata(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // Reads loader.h again under the lock, and only a non-null callback is told about the
            // loaded repository.
            synchronized(loader.d) {
                val callback: MetadataCallback? = loader.h
                callback?.onLoaded(metadataRepo)
            }
            // loader.b() is called on both the success path and the failure path, once per run of
            // this helper.
            loader.b()
        } catch (error: Throwable) {
            synchronized(loader.d) {
                val callback: MetadataCallback? = loader.h
                callback?.onFailed(error)
            }
            loader.b()
        }
    }

    /**
     * Chooses a branch by taskType and casts target to that branch's expected type.
     */
    override fun run() {
        when (taskType) {
            1 -> {
                ((target as PurchaseStorageActivity).requireBinding().statusText as TextView).visibility = View.VISIBLE
            }
            // Replaces any dialog that is still showing, so only one upload-progress dialog stays
            // on screen.
            2 -> {
                val activity = target as UploadingProgressActivity
                val previousDialog = activity.contactPremDialog
                if (previousDialog != null && previousDialog.isShowing) {
                    previousDialog.dismiss()
                }

                val dialog = Dialog(activity)
                activity.contactPremDialog = dialog
                // Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before setContentView
                // because window features must be set before content is added.
                dialog.requestWindowFeature(1)
                dialog.setCancelable(true)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setContentView(R.layout.upload_progress_dialog)
                dialog.setCanceledOnTouchOutside(false)

                val dialogAnimation = dialog.findViewById<LottieAnimationView>(R.id.dialogAnimation)
                val btnClose = dialog.findViewById<TextView>(R.id.btnClose)
                val btnVisitFile = dialog.findViewById<TextView>(R.id.btnVisitFile)

                dialogAnimation?.playAnimation()

                // The two buttons get DialogClickHandler instances built with the same two
                // arguments in opposite order.
                btnClose?.setOnClickListener(DialogClickHandler(dialogAnimation, activity))
                btnVisitFile?.setOnClickListener(DialogClickHandler(activity, dialogAnimation))

                // If show() throws, the exception is ignored, and the new dialog stays stored in
                // contactPremDialog.
                try {
                    dialog.show()
                } catch (e: Exception) {
                    // Handle exception silently
                }
            }
            3 -> {
                val transferData = target as SharedPreferencesQueue
                // Holds the deque's monitor while iterating, so the items cannot be changed
                // through that lock while the string is built.
                synchronized(transferData.items as ArrayDeque<*>) {
                    val sharedPref = transferData.preferences as SharedPreferences
                    val editor = sharedPref.edit()
                    val key = transferData.key as String
                    val builder = StringBuilder()
                    // A separator is appended after every item, so a trailing one remains; items
                    // "a" and "b" with separator "," give "a,b,", and an empty deque stores "".
                    for (caller in transferData.items as ArrayDeque<String>) {
                        builder.append(caller)
                        builder.append(transferData.separator as String)
                    }
                    // commit() writes synchronously, so the store finishes before the lock is
                    // released.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            4 -> {
                val intentRequest = target as ServiceIntentRequest
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + intentRequest.intent.action + " finishing."
                )
                // Completes the pending task with null; trySetResult does not throw if the task is
                // already complete.
                intentRequest.taskCompletion.trySetResult(null)
            }
            6 -> {
                // Clears the pending-task reference first, so a later write can be scheduled while
                // this one runs.
                val serializer = target as KeysMapSerializer
                (serializer.pendingTask as AtomicReference<Any?>).set(null)

                var metaData: Map<Any?, Any?>? = null
                synchronized(serializer) {
                    val atomicMarkableReference = serializer.keysReference as AtomicMarkableReference<*>
                    // Copies and unmarks the map only when the mark is set, so an unchanged map is
                    // not written again.
                    if (atomicMarkableReference.isMarked) {
                        val snapshot = atomicMarkableReference.reference as KeyValueMap
                        synchronized(snapshot) {
                            // Takes an unmodifiable copy while holding the snapshot's lock, so the
                            // write below uses a stable view even if keyValues changes later.
                            metaData = Collections.unmodifiableMap(HashMap(snapshot.keyValues))
                        }
                        val ref = serializer.keysReference as AtomicMarkableReference<KeyValueMap>
                        ref.set(ref.reference, false)
                    }
                }

                // The disk write happens outside the serializer lock and is skipped when nothing
                // was marked.
                if (metaData != null) {
                    val persister = serializer.metadata as SessionMetadata
                    (persister.store as MetadataStore).writeKeyData(persister.sessionId as String, serializer.isInternal, metaData)
                }
            }
            7 -> {
                val viewHolder = target as DetachableView
                val parent = viewHolder.view.parent
                // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
                if (parent is ViewGroup) {
                    (parent as? ViewGroup)?.removeView(viewHolder.view)
                }
            }
            8 -> {
                val views = target as List<View>
                // Clears the selected state of every view in the list, and an empty list does
                // nothing.
                for (view in views) {
                    view.isSelected = false
                }
            }
            9 -> {
                val firstActivity = target as FirstActivity
                // Starts StartActivity and then finishes this one, so FirstActivity does not stay
                // in the back stack.
                firstActivity.startActivity(
                    Intent(firstActivity.applicationContext, StartActivity::class.java)
                )
                firstActivity.finish()
            }
            10 -> {
                val view = target as View
                val imm = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, and nothing happens if the service
                // lookup returns null.
                imm?.showSoftInput(view, 1)
            }
            11 -> {
                val data = target as ItemEvent
                // A null listener skips the event; otherwise the item and view are passed on with
                // true as the third argument.
                val listener = data.listener as ItemListener?
                listener?.onItemEvent(data.item as ItemEntry, data.view as View, true)
            }
            12 -> loadEmojiMetadata()
            13 -> {
                val lifecycle = target as ProcessLifecycleCounts
                val startCount = lifecycle.b
                val owner = lifecycle.f

                // Because c is set before the second check, a run where b and a are both 0
                // dispatches ON_PAUSE and then ON_STOP, in that order.
                if (startCount == 0) {
                    lifecycle.c = true
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (lifecycle.a == 0 && lifecycle.c) {
                    owner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    lifecycle.d = true
                }
            }
            14 -> {
                val browserFragment = target as BrowserFragment
                // isAdded is checked first, so requireActivity(), which throws on a detached
                // fragment, is reached only while the fragment is attached.
                if (browserFragment.isAdded && browserFragment.isVisible && !browserFragment.requireActivity().isFinishing) {
                    val progressDialog = browserFragment.progressDialog
                    // The shimmer is stopped and the content container shown only when a progress
                    // dialog is actually showing.
                    if (progressDialog != null && progressDialog.isShowing) {
                        browserFragment.progressView?.stopShimmer()
                        browserFragment.progressDialog?.dismiss()
                        browserFragment.progressContainer().visibility = View.VISIBLE
                    }
                }
            }
            24 -> {
                val fallback = target as DelegateFallback
                val runnable = fallback.pendingRunnable
                // Runs the pending runnable at most once and then clears it, so a second run does
                // nothing; if run() throws, the field stays set.
                if (runnable != null) {
                    runnable.run()
                    fallback.pendingRunnable = null
                }
            }
            25 -> DelegateAction.execute(target as DelegateAction)
            28 -> (target as EndIconToggle).animateIcon(true)
            else -> {
                // Reached for every task type without its own branch, such as 0, 5, 15 to 23, 26,
                // 27 and anything above 28, so all of these need a DropdownIconDelegate target.
                val delegate = target as DropdownIconDelegate
                val showing = delegate.autoCompleteView.isPopupShowing
                // The icon's checked state and popupShowing are both set from the popup's current
                // visibility, so the two always match after this branch.
                delegate.setIconChecked(showing)
                delegate.popupShowing = showing
            }
        }
    }
}
