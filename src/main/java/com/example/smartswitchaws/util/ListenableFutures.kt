/*
 * Bridges a coroutine Deferred to a Guava ListenableFuture through CallbackToFutureAdapter,
 * linking completion in both directions.
 */
package com.example.smartswitchaws.util

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/** A future that completes with the result or failure of [deferred]; cancelling it cancels [deferred]. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> asListenableFuture(deferred: Deferred<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
    completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
    // A null cause means success, so getCompleted returns the value without throwing. A
    // CancellationException maps to a cancelled future, and any other error to a failed one. The
    // string returned below serves only as the future's debug label.
    deferred.invokeOnCompletion { error ->
        when (error) {
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(error)
        }
    }
    "Deferred.asListenableFuture"
}
