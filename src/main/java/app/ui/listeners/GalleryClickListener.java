/*
 * Click handler that turns the selection into strings and hands them to GalleryDownloadTask, run
 * as a coroutine on the IO dispatcher together with the gallery activity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.smartswitchaws.view.activities.GalleryActivity;

import java.util.ArrayList;

import app.ui.handlers.GalleryDownloadTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Action button of the cloud file list. Kind 5 downloads the selected cloud keys into the app's
 * Downloads folder.
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final int kind;
    public final GalleryActivity activity;
    public final ArrayList<Object> selected;

    public GalleryClickListener(int kind, GalleryActivity galleryActivity, ArrayList<Object> selected) {
        this.kind = kind;
        this.activity = galleryActivity;
        this.selected = selected;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each selected object becomes its String.valueOf form, so a null entry becomes the text
        // "null". The task gets this new list, so later changes to the selection don't reach a
        // running download.
        ArrayList<String> keys = new ArrayList<>();
        for (Object key : this.selected) {
            keys.add(String.valueOf(key));
        }
        if (keys.isEmpty()) {
            return;
        }
        // Every click makes its own scope on the IO dispatcher, so two quick clicks start two
        // downloads of the same keys.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new GalleryDownloadTask(this.activity, keys, null));
    }
}
