/*
 * Coroutine body that marks the zip screen as uploading, then posts an ActivityPathTask with code
 * 3 to the UI thread, carrying the activity and file path. If either step throws, the error is
 * logged under TESTAG and the index 4 ZipActivityRunnable is posted, which shows the
 * prepare-failed toast and finishes the activity.
 */
package app.ui.handlers;

import android.util.Log;

import com.example.smartswitchaws.R;
import com.example.smartswitchaws.view.activities.ZipActivity;

import app.dispatch.ActivityPathTask;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ZipUploadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZipActivity activity;
    public final String path;

    public ZipUploadTask(ZipActivity zipActivity, String filePath, Continuation completion) {
        super(2, completion);
        this.activity = zipActivity;
        this.path = filePath;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ZipUploadTask(this.activity, this.path, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ZipUploadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // setText runs on whatever thread executes this coroutine, and Android allows view
            // changes only on the main thread, so this body must be launched there. Only the later
            // step is posted with runOnUiThread.
            this.activity.getBinding().statusText.setText(this.activity.getString(R.string.zip_status_uploading));
            final ZipActivity zipActivity = this.activity;
            final String filePath = this.path;
            // Posting only queues the task. Exceptions raised inside it happen later on the UI
            // thread and are not caught by this try.
            zipActivity.runOnUiThread(new ActivityPathTask(3, zipActivity, filePath));
        } catch (Exception e) {
            Log.e("TESTAG", "Exception:" + e.getLocalizedMessage() + " ");
            // The fallback is also posted, so the failure toast and finish run on the UI thread
            // even if this body was not on it.
            this.activity.runOnUiThread(new ZipActivityRunnable(this.activity, 4));
        }
        return Unit.INSTANCE;
    }
}
