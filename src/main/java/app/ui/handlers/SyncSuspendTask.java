/*
 * Coroutine body that clears the shared state held by PermissionUtils through its reset method. It
 * captures nothing else.
 */
package app.ui.handlers;

import app.transfer.ui.PermissionUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SyncSuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public SyncSuspendTask(int i, Continuation completion) {
        // The caller passes in the arity, but create always rebuilds with 2, which is the arity of
        // a Function2 lambda.
        super(i, completion);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new SyncSuspendTask(2, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SyncSuspendTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Nothing suspends here, so the reset has finished by the time the coroutine returns.
        PermissionUtils.reset();
        return Unit.INSTANCE;
    }
}
