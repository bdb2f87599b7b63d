/*
 * Coroutine body that downloads each storage key in the captured list into its own temporary .jpg
 * file under the activity's app-specific Downloads folder. invoke builds a fresh copy through
 * create and runs invokeSuspend, which walks the keys in list order and pauses half a second
 * before each request. Every success callback gets the same downloaded list and the full key list,
 * so results from all requests gather in one shared place. Nothing here suspends, so the body
 * returns once every request has been issued, not when the downloads finish.
 */
package app.ui.handlers;

import android.os.Environment;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.example.smartswitchaws.view.activities.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class GalleryDownloadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryActivity activity;
    public final ArrayList<String> list;

    public GalleryDownloadTask(GalleryActivity galleryActivity, ArrayList<String> arrayList, Continuation completion) {
        super(2, completion);
        this.activity = galleryActivity;
        this.list = arrayList;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        // Copies the captured activity and key list into a new instance bound to the given
        // continuation, so each launch runs on its own object.
        return new GalleryDownloadTask(this.activity, this.list, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs it at once with Unit as the resumed value, since there
        // is no earlier step to resume from.
        return ((GalleryDownloadTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        int state = GalleryActivity.INITIAL_STATE;
        // This can be null when shared storage is unavailable, and File.createTempFile then uses
        // the system temporary directory instead.
        File externalFilesDir = this.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // There is one list for the whole batch, and each DownloadSuccessCallback receives this
        // same instance, so it builds up across keys.
        final ArrayList downloaded = new ArrayList();
        GalleryActivity galleryActivity = this.activity;
        final ArrayList<String> fileKeys = this.list;
        int size = fileKeys.size();
        int index = 0;
        while (index < size) {
            String key = fileKeys.get(index);
            index++;
            try {
                // The file name uses a random number drawn from this range, not the key, so the
                // name cannot be traced back to its key; createTempFile adds a suffix that no other
                // file in the folder has, so no download overwrites another.
                IntRange range = new IntRange(1000, 9999);
                int nextInt;
                try {
                    // Kotlin's nextInt(range) throws IllegalArgumentException only for an empty
                    // range. That case is turned into NoSuchElementException, which the outer
                    // catch rethrows.
                    nextInt = RandomKt.nextInt(Random.Default, range);
                } catch (IllegalArgumentException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
                Thread.sleep(500L);
                // Amplify starts the transfer and returns straight away, and outcomes arrive later
                // through the callbacks. The loop therefore moves to the next key without waiting
                // for this one to finish.
                Amplify.Storage.downloadFile(key, File.createTempFile("download" + nextInt, ".jpg", externalFilesDir), StorageDownloadFileOptions.defaultInstance(), new DownloadCallback(1), new DownloadSuccessCallback(galleryActivity, key, downloaded, fileKeys), new DownloadCallback(2));
            } catch (Throwable throwable) {
                // Any failure here, such as an IOException from createTempFile or an interrupted
                // sleep, ends the loop and skips every remaining key.
                throw sneakyThrow(throwable);
            }
        }
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions (such as InterruptedException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
