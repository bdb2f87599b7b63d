/*
 * Coroutine body that checks whether any items are selected for sending, then posts one of two UI
 * updates to the activity's main thread. It reads the shared PermissionUtils.selectedItems
 * collection, so the outcome depends on what was put there before the launch.
 */
package app.ui.handlers;

import com.example.smartswitchaws.view.activities.SendDataActivity;

import app.transfer.ui.PermissionUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SendDataSuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SendDataActivity activity;

    public SendDataSuspendTask(SendDataActivity sendDataActivity, Continuation completion) {
        super(2, completion);
        this.activity = sendDataActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new SendDataSuspendTask(this.activity, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((SendDataSuspendTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // An empty selection posts the runnable built with 10, and any other selection posts the
        // one built with 1. Because runOnUiThread is used, that work runs on the UI thread no
        // matter which dispatcher runs this body.
        if (PermissionUtils.selectedItems.isEmpty()) {
            this.activity.runOnUiThread(new SendDataUiRunnable(this.activity, 10));
        } else {
            this.activity.runOnUiThread(new SendDataUiRunnable(this.activity, 1));
        }
        return Unit.INSTANCE;
    }
}
