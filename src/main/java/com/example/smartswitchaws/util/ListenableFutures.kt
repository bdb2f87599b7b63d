package com.bumptech.glide

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.material.color.MaterialColors
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object e_2 {
    /** A list holding just [item]. */
    @JvmStatic
    fun <T> u(item: T): MutableList<T> = mutableListOf(item)

    /** The theme colour at [attr], or [defaultValue] when the theme does not set it. */
    @JvmStatic
    fun o(context: Context, attr: Int, defaultValue: Int): Int = MaterialColors.getColor(context, attr, defaultValue)

    /** A future that completes with the result or failure of [deferred]; cancelling it cancels [deferred]. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun <T> f(deferred: Deferred<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
        completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
        deferred.invokeOnCompletion { error ->
            when (error) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(error)
            }
        }
        "Deferred.asListenableFuture"
    }
}
