package app.ui.handlers;

import com.example.smartswitchaws.view.activities.ZipActivity;

import O7.E_2;
import O7.M_2;
import U4.u0_2;
import V7.e_2;
import V7.f_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import y4.b_2;

/**
 * Coroutine that kicks off the background zip work for the given path.
 */
public final class ZipStartTask extends SuspendLambda implements Function2 {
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
        b_2.G(result);
        u0_2.R(this.activity.getApplicationContext());
        f_2 defaultDispatcher = M_2.a;
        // The zip work is launched in a separate scope with the same activity and path.
        E_2.s(E_2.b(e_2.c), null, new ZipBackgroundTask(this.activity, this.path, null), 3);
        // Returns right after launching, without waiting for the zip work to finish.
        return Unit.INSTANCE;
    }
}
