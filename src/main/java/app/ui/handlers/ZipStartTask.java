/*
 * Coroutine body that hands the zip work for one file path to a ZipBackgroundTask running in a new
 * IO-dispatched scope. It returns right after the launch, so it neither waits for the background
 * work nor sees its failures.
 */
package app.ui.handlers;

import com.example.smartswitchaws.view.activities.ZipActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ZipStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZipActivity activity;
    public final String path;

    public ZipStartTask(ZipActivity zipActivity, String filePath, Continuation completion) {
        super(2, completion);
        this.activity = zipActivity;
        this.path = filePath;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ZipStartTask(this.activity, this.path, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ZipStartTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A new CoroutineScope is built on each call, so the launched job is tied neither to this
        // coroutine nor to the activity, and cancelling the caller does not cancel it.
        // EmptyCoroutineContext adds nothing to the IO dispatcher, and CoroutineStart.DEFAULT
        // schedules the job at once.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZipBackgroundTask(this.activity, this.path, null));
        return Unit.INSTANCE;
    }
}
