/*
 * Coroutine body that removes one entry from the captured list by index and redraws the gallery
 * from what is left. The list is changed in place, so the caller and this task share the same list
 * object, and the activity sees the removal.
 */
package app.ui.handlers;

import com.example.smartswitchaws.view.activities.GalleryActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class GalleryRemoveItemTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GalleryActivity activity;
    public final ArrayList<String> items;
    public final int position;

    public GalleryRemoveItemTask(ArrayList<String> arrayList, int i, GalleryActivity galleryActivity, Continuation completion) {
        super(2, completion);
        this.items = arrayList;
        this.position = i;
        this.activity = galleryActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        // Carries the same list instance, position and activity into the new instance, so every
        // run changes the caller's list.
        return new GalleryRemoveItemTask(this.items, this.position, this.activity, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((GalleryRemoveItemTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // remove(int) removes by position, not by value. An index outside 0 to size minus one
        // throws IndexOutOfBoundsException, and then showPictures is never reached. For example,
        // with three entries and position 1, the middle one goes and two remain.
        this.items.remove(this.position);
        // Passes the list that was just shortened, so the redraw shows the removal.
        this.activity.showPictures(this.items);
        return Unit.INSTANCE;
    }
}
