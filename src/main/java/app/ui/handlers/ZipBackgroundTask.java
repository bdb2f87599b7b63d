/*
 * Coroutine step of ZipActivity that writes every file in PermissionUtils.filesToZip, folders
 * included, into one zip at path, then launches ZipUploadTask on the main dispatcher. UI changes
 * go through ZipActivityRunnable on the UI thread: kind 1 as packing starts, and kind 4 when
 * writing fails, in which case no upload is launched. create and invoke follow the coroutine
 * builder contract: each start gets a fresh instance bound to its completion, which then runs
 * invokeSuspend.
 */
package app.ui.handlers;

import android.util.Log;

import com.example.smartswitchaws.view.activities.ZipActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.transfer.ui.PermissionUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine (run on IO) that packs the queued files into one zip archive at path, then hands the
 * archive to ZipUploadTask on the main thread.
 */
public final class ZipBackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ZipActivity activity;
    public final String path;

    public ZipBackgroundTask(ZipActivity zipActivity, String filePath, Continuation completion) {
        super(2, completion);
        this.activity = zipActivity;
        this.path = filePath;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ZipBackgroundTask(this.activity, this.path, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ZipBackgroundTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine is resumed with a failure instead of running the body.
        ResultKt.throwOnFailure(result);
        this.activity.runOnUiThread(new ZipActivityRunnable(this.activity, 1));
        File archive = new File(this.path);
        // try-with-resources closes the archive, writing its central directory, before the upload
        // is launched; an IOException while closing also reaches the catch.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // Iterates a copy, so changes to the shared list made during the loop do not affect
            // it.
            for (File file : new ArrayList<>(PermissionUtils.filesToZip)) {
                // Top-level entries use the bare file name. For example, a folder Photos holding
                // a.jpg becomes the entry Photos/a.jpg.
                add(zip, file, file.getName());
            }
        } catch (IOException e) {
            Log.e("TAG", "zip failed: " + e.getMessage());
            this.activity.runOnUiThread(new ZipActivityRunnable(this.activity, 4));
            return Unit.INSTANCE;
        }
        // Launched in a new main-thread scope rather than this one, so the upload's job is not a
        // child of this coroutine.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ZipUploadTask(this.activity, this.path, null));
        return Unit.INSTANCE;
    }

    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles gives null for an unreadable folder, which is then skipped; an empty
            // folder adds no entry.
            if (children == null) return;
            for (File child : children) {
                add(zip, child, name + "/" + child.getName());
            }
            return;
        }
        if (!file.isFile()) return;
        zip.putNextEntry(new ZipEntry(name));
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            // Copies in 8 KB chunks. For example, a 20000-byte file is written as 8192, 8192 and
            // 3616 bytes.
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
