/*
 * Turns a failed id lookup into an immediate exception that names the id.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds the views that a binding needs under its root; a missing one is named in the exception. */
public final class RequiredViews {
    private RequiredViews() {
    }

    public static <T extends View> T find(View rootView, int id) {
        // T comes from the caller; a view of the wrong type throws ClassCastException at the
        // caller's assignment.
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
