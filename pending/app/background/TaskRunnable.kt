package app.background

import components.DeferredHolder
import components.ListHolder
import appcheck.AppCheckStorage
import appcheck.AppCheckConstants
import appcheck.AppCheckToken
import appcheck.AppCheckTokenType
import appcheck.TokenRecord
import providers.Deferred
import fonts.FontCallback
import executors.PriorityTask
import executors.TaskResult
import loading.Loader
import settings.Store
import listeners.Sink
import upload.Uploader
import bindings.LocalTransferBinding
import payloads.Payload
import billing.PlanHolder
import sinks.StringSink
import app.core.DelegatingWrapper
import app.transfer.TransferHelpFragment
import messages.MessageUtils
import logging.LogUtils
import events.EventPriority
import runtime.DeliveryContext
import runtime.DeliveryRuntime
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

import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.category.Category
import com.amplifyframework.storage.StorageException
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.vungle.ads.N
import com.vungle.ads.internal.d_2
import com.vungle.ads.internal.m_2
import com.vungle.ads.internal.load.c_2
import com.vungle.ads.m0_2
import com.vungle.ads.r_2
import com.vungle.ads.u_2

import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small deferred actions; [method] selects the action,
 * [instance] and [args] are its two operands.
 */
class TaskRunnable(val method: Int, val instance: Any?, val args: Any?) : Runnable {
    override fun run() {
        when (method) {
            5 -> {
                val priorityTask = instance as PriorityTask
                // Priority and StrictMode policy apply to the current thread and are not restored
                // after the runnable returns. A null policy leaves the existing one in place.
                Process.setThreadPriority(priorityTask.priority)
                val threadPolicy = priorityTask.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (args as Runnable).run()
            }
            // Passing false to jobFinished tells the scheduler not to reschedule this job.
            0 -> {
                (instance as JobInfoSchedulerService).jobFinished(args as JobParameters?, false)
            }
            26 -> {
                d_2.a.e(instance as d_2, args as m0_2)
            }
            9 -> {
                // The dialog is shown only while the fragment is attached to its activity.
                if ((instance as TransferHelpFragment).isAdded) {
                    val dialog = args as Dialog
                    dialog.show()
                    dialog.show()
                }
            }
            19 -> {
                val value = (args as Payload).value
                (instance as StringSink).accept(value)
            }
            18 -> {
                val token = (args as TokenRecord).token
                (instance as StringSink).accept(token)
            }
            12 -> {
                LogUtils.log("onSignInSuccess: Auth Exception: ", (instance as AuthException).message, "TAG")
                val activity = args as ReceiveDataActivity
                val text = activity.getString(2132017232)
                MessageUtils.show(activity, text, 2131231006)
                // The activity is closed after the message is shown, so the screen does not stay
                // open after the failure.
                activity.finish()
            }
            13 -> {
                LogUtils.log("onFileDownloadFailure: ", (instance as StorageException).message, "TAG")
                val activity = args as ReceiveDataActivity
                val text = activity.getString(2132017387)
                MessageUtils.show(activity, text, 2131231006)
                activity.finish()
            }
            10 -> {
                (instance as Store).put(args as String?, false)
            }
            14 -> {
                val newPlans = instance as ArrayList<*>
                val activity = args as SubscriptionPlansActivity
                try {
                    // An empty result keeps the plans already shown. Clearing first empties the
                    // old list object before the reference is replaced.
                    if (!newPlans.isEmpty()) {
                        activity.planList.clear()
                        activity.planList = CollectionUtils.toMutableList(newPlans)
                        SubscriptionPlansActivity.showPlans(activity)
                    }
                } catch (e: Exception) {
                }
            }
            17 -> {
                val newPlans = instance as ArrayList<*>
                val holder = args as PlanHolder
                try {
                    // Same as the activity case: an empty list leaves the holder's current plans
                    // in place.
                    if (!newPlans.isEmpty()) {
                        holder.planList.clear()
                        holder.planList = CollectionUtils.toMutableList(newPlans)
                        PlanHolder.showPlans(holder)
                    }
                } catch (e: Exception) {
                }
            }
            22 -> {
                r_2.a(instance as r_2, args as m0_2)
            }
            23 -> {
                u_2.a.b(instance as u_2, args as m0_2)
            }
            24 -> {
                N.b.c(instance as N, args as m0_2)
            }
            25 -> {
                N.d.a(instance as ImageView, args as Bitmap)
            }
            6 -> {
                val callable = instance as Callable<*>
                val wrapper = args as DelegatingWrapper
                val delegate = wrapper.delegate as TaskResult
                // A failure from the callable is stored in the result instead of being thrown, so
                // anything waiting on the result sees the exception.
                try {
                    delegate.set(callable.call())
                } catch (e: Exception) {
                    delegate.setException(e)
                }
            }
            16 -> {
                val androidXEventBusQueue = instance as androidx.lifecycle.o_2
                val runnable = args as Runnable
                // offer returns false when the queue has no room. The queue is drained only after
                // a successful enqueue.
                if (!androidXEventBusQueue.d.offer(runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                androidXEventBusQueue.a()
            }
            7 -> {
                val completion = args as TaskCompletionSource<Any?>
                val messaging = instance as FirebaseMessaging
                // Failures are routed into the completion source, so its task fails instead of
                // this thread throwing.
                try {
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            // The latch is counted down even when building the context or uploading throws, so a
            // thread waiting on it is always released.
            15 -> {
                val uploader = instance as Uploader
                try {
                    val handle = uploader.deliveryHandle
                    val priority = EventPriority.HIGHEST
                    val context = (handle.context as DeliveryContext).withPriority(priority)
                    DeliveryRuntime.getInstance().uploader.upload(context, 1)
                } catch (e: Exception) {
                }
                (args as CountDownLatch).countDown()
            }
            1 -> {
                val appCheck = instance as AppCheckStorage
                val tag = AppCheckConstants.logger.tag
                val preferences = appCheck.tokenStore.preferences
                val tokenType = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val tokenValue = (preferences.get() as SharedPreferences)
                    .getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                // The cached token is replaced only when a stored token parses. If either key is
                // missing or parsing fails, the earlier cached value stays.
                var token: AppCheckToken? = null
                // Both the type and the token string must be stored. If either is null, nothing is
                // parsed and nothing is removed.
                if (tokenType != null && tokenValue != null) {
                    try {
                        when (AppCheckTokenType.valueOf(tokenType)) {
                            AppCheckTokenType.DEFAULT_APP_CHECK_TOKEN -> token = AppCheckToken.parseDefault(tokenValue)
                            AppCheckTokenType.UNKNOWN_APP_CHECK_TOKEN -> token = AppCheckToken.parseUnknown(tokenValue)
                            else -> Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        // valueOf throws IllegalArgumentException for a type name that is not an
                        // enum constant. That exception, or one thrown while parsing, clears both
                        // keys so the bad entry is not read again.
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
                // The completion receives a null result on every path that reaches this point,
                // whether or not a token was loaded.
                if (token != null) {
                    appCheck.cachedToken = token
                }
                (args as TaskCompletionSource<Any?>).setResult(null)
            }
            11 -> {
                val binding = instance as LocalTransferBinding
                (binding.sink as Sink).onItems(binding.key as String?, args as List<*>?)
            }
            8 -> {
                val completion = args as TaskCompletionSource<Any?>
                val loader = instance as Loader
                // The outcome of load goes to the completion source in both cases, so its task
                // always completes.
                try {
                    completion.setResult(loader.load())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            2 -> {
                (instance as FontCallback).onTypefaceLoaded(args as Typeface?)
            }
            27 -> {
                m_2.a(instance as m_2, args as m0_2)
            }
            28 -> {
                c_2.c.b(instance as c_2, args as com.vungle.ads.internal.downloader.i_2)
            }
            4 -> {
                val holder = instance as ListHolder
                val provider = args as Deferred<*>?
                synchronized(holder) {
                    // While values is null, providers are queued unresolved in pending. Once
                    // values exists, each provider is resolved right away with get(). The null
                    // check and the add share one lock on holder.
                    if (holder.values == null) {
                        holder.pending.add(provider)
                    } else {
                        holder.values.add(provider!!.get())
                    }
                }
            }
            // Providing twice is rejected: once current differs from NOT_PROVIDED, any further
            // call throws before the holder is touched.
            3 -> {
                val holder = instance as DeferredHolder
                val provider = args as Deferred<*>?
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
                // The listener is called after the lock is released, so its callback never runs
                // while holding the monitor on holder.
                listener.onProvided(provider)
            }
            20 -> {
                AWSMobileClient.a(instance as AWSMobileClient, args as Callback<*>)
            }
            21 -> {
                Amplify.a(instance as Category<*>, args as Context)
            }
            else -> com.vungle.ads.internal.network.e_2.a(
                instance as com.vungle.ads.internal.network.e_2,
                args as String
            )
        }
    }
}
