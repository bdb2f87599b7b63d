/*
 * Runs one small deferred action, picked by an integer code, and casts the two untyped operands to
 * the types that action needs. The actions are: running a runnable under a thread priority and
 * StrictMode policy; completing a future or a Task from a callable, a loader or the messaging
 * token; passing strings into sinks; restoring a stored App Check token; reporting auth or storage
 * failures and then closing an activity; replacing subscription plan lists; and handing providers
 * to holder objects. Each branch reads only its own two operands and keeps no state of its own
 * between runs. A code paired with the wrong operand types fails with a ClassCastException at the
 * first cast.
 */
package app.background

import components.DeferredHolder
import components.ListHolder
import appcheck.AppCheckStorage
import appcheck.AppCheckConstants
import appcheck.AppCheckToken
import appcheck.AppCheckTokenType
import appcheck.TokenRecord
import com.google.firebase.inject.Provider
import androidx.core.content.res.ResourcesCompat
import executors.PriorityTask
import androidx.concurrent.futures.CallbackToFutureAdapter
import loading.Loader
import settings.Store
import bindings.LocalTransferBinding
import payloads.Payload
import sinks.StringSink
import app.core.DelegatingWrapper
import app.transfer.TransferHelpFragment
import utils.ToastHelper
import app.util.DuplicatesNotifier
import utils.CollectionUtils

import android.app.Dialog
import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.widget.ImageView

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageException
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small deferred actions; [method] selects the action,
 * [instance] and [args] are its two operands.
 */
class TaskRunnable(val method: Int, val instance: Any?, val args: Any?) : Runnable {
    /**
     * Any code without a branch makes run do nothing.
     */
    override fun run() {
        when (method) {
            5 -> {
                val priorityTask = instance as PriorityTask
                // The priority and policy are set on the current thread before args runs, so the
                // wrapped runnable runs under them, and nothing here restores them afterwards.
                Process.setThreadPriority(priorityTask.priority)
                val threadPolicy = priorityTask.threadPolicy
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (args as Runnable).run()
            }
            9 -> {
                // The dialog is shown only while the fragment is added; otherwise this action does
                // nothing.
                if ((instance as TransferHelpFragment).isAdded) {
                    val dialog = args as Dialog
                    dialog.show()
                    dialog.show()
                }
            }
            19 -> {
                // Only the payload's value goes to the sink, not the payload itself.
                val value = (args as Payload).value
                (instance as StringSink).accept(value)
            }
            18 -> {
                // Only the token string goes to the sink, not the whole record.
                val token = (args as TokenRecord).token
                (instance as StringSink).accept(token)
            }
            12 -> {
                // Logs the exception message, shows a toast built from a string resource, then
                // finishes the activity, so an auth failure ends this screen.
                DuplicatesNotifier.log("onSignInSuccess: Auth Exception: ", (instance as AuthException).message, "TAG")
                val activity = args as ReceiveDataActivity
                val text = activity.getString(2132017232)
                ToastHelper.showToast(activity, text, 2131231006)
                activity.finish()
            }
            13 -> {
                // A download failure is handled the same way as the auth failure above, with a
                // different message resource.
                DuplicatesNotifier.log("onFileDownloadFailure: ", (instance as StorageException).message, "TAG")
                val activity = args as ReceiveDataActivity
                val text = activity.getString(2132017387)
                ToastHelper.showToast(activity, text, 2131231006)
                activity.finish()
            }
            10 -> {
                (instance as Store).put(args as String?, false)
            }
            14 -> {
                val newPlans = instance as ArrayList<*>
                val activity = args as SubscriptionPlansActivity
                try {
                    // An empty list leaves the current plans alone, and any exception while
                    // replacing or showing them is swallowed, so the screen keeps whatever state
                    // it had reached.
                    if (!newPlans.isEmpty()) {
                        activity.planList.clear()
                        // The old list is cleared, then replaced by a new mutable copy of the
                        // incoming plans before they are shown.
                        activity.planList = CollectionUtils.toMutableList(newPlans)
                        SubscriptionPlansActivity.showPlans(activity)
                    }
                } catch (e: Exception) {
                }
            }
            // Behaves the same as code 14: a non-empty list replaces planList and the plans are
            // shown again.
            17 -> {
                val newPlans = instance as ArrayList<*>
                val holder = args as SubscriptionPlansActivity
                try {
                    if (!newPlans.isEmpty()) {
                        holder.planList.clear()
                        holder.planList = CollectionUtils.toMutableList(newPlans)
                        SubscriptionPlansActivity.showPlans(holder)
                    }
                } catch (e: Exception) {
                }
            }
            6 -> {
                val callable = instance as Callable<*>
                val wrapper = args as DelegatingWrapper
                // Unchecked cast; the wrapper's delegate must be a Completer.
                val delegate = wrapper.delegate as CallbackToFutureAdapter.Completer<Any?>
                try {
                    // The callable's result completes the future, and any Exception it throws
                    // becomes the future's failure.
                    delegate.set(callable.call())
                } catch (e: Exception) {
                    delegate.setException(e)
                }
            }
            16 -> {
                val androidXEventBusQueue = instance as RunnableQueue
                val runnable = args as Runnable
                // offer returns false when the queue refuses the runnable; that case throws
                // instead of dropping it.
                if (!androidXEventBusQueue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                androidXEventBusQueue.a()
            }
            7 -> {
                val completion = args as TaskCompletionSource<Any?>
                val messaging = instance as FirebaseMessaging
                try {
                    // Tasks.await blocks this thread until the token task ends and is not allowed
                    // on the main thread. A failure or an interruption becomes the completion's
                    // exception.
                    completion.setResult(Tasks.await(messaging.token))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            1 -> {
                val appCheck = instance as AppCheckStorage
                val tag = AppCheckConstants.logger.tag
                val preferences = appCheck.tokenStore.preferences
                // The token type and its value are stored under separate keys, and a token is
                // rebuilt only when both are present.
                val tokenType = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val tokenValue = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                var token: AppCheckToken? = null
                if (tokenType != null && tokenValue != null) {
                    try {
                        // valueOf throws IllegalArgumentException for a name that is not an enum
                        // constant; the catch below handles it.
                        when (AppCheckTokenType.valueOf(tokenType)) {
                            AppCheckTokenType.DEFAULT_APP_CHECK_TOKEN -> token = AppCheckToken.parseDefault(tokenValue)
                            AppCheckTokenType.UNKNOWN_APP_CHECK_TOKEN -> token = AppCheckToken.parseUnknown(tokenValue)
                            else -> Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        Log.e(
                            tag,
                            "Failed to parse TokenType of stored token  with type [" + tokenType +
                                "] with exception: " + e.message,
                            null
                        )
                        // A stored token that cannot be parsed is discarded
                        (preferences.get() as SharedPreferences).edit()
                            .remove("com.google.firebase.appcheck.APP_CHECK_TOKEN")
                            .remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                    }
                }
                // The cached token is replaced only when parsing succeeded; otherwise any earlier
                // cache stays.
                if (token != null) {
                    appCheck.cachedToken = token
                }
                (args as TaskCompletionSource<Any?>).setResult(null)
            }
            8 -> {
                val completion = args as TaskCompletionSource<Any?>
                val loader = instance as Loader
                try {
                    // The loader's result completes the Task, and any Exception from load() fails
                    // it.
                    completion.setResult(loader.load())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            2 -> {
                (instance as ResourcesCompat.FontCallback).onFontRetrieved(args as Typeface)
            }
            4 -> {
                val holder = instance as ListHolder
                val provider = args as Provider<*>?
                synchronized(holder) {
                    // While values is null, providers wait in pending. Once values exists, the
                    // provider is resolved with get() at once and its result is added, all under
                    // the holder's lock.
                    if (holder.values == null) {
                        holder.pending.add(provider)
                    } else {
                        holder.values.add(provider!!.get())
                    }
                }
            }
            3 -> {
                val holder = instance as DeferredHolder
                val provider = args as Provider<*>?
                if (holder.current !== DeferredHolder.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Swap in the provider and take the waiting listener under the lock
                val listener = synchronized(holder) {
                    val waiting = holder.listener
                    holder.listener = null
                    holder.current = provider
                    waiting
                }
                listener.onProvided(provider)
            }
        }
    }
}
