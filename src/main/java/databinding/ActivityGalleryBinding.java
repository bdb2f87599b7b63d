/*
 * Binding for the gallery layout. It keeps the root, the fileNamesText label and the
 * fileActionButton view. Callers get it from inflate or from bind on an existing tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_gallery.xml. */
public final class ActivityGalleryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView fileNamesText;
    /**
     * Typed as View, so only View members such as click listeners and visibility are available
     * without a cast.
     */
    public final View fileActionButton;

    public ActivityGalleryBinding(ConstraintLayout rootView, TextView fileNamesText, View fileActionButton) {
        this.rootView = rootView;
        this.fileNamesText = fileNamesText;
        this.fileActionButton = fileActionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added to parent afterwards when attachToParent is set;
        // a null parent works only when it isn't.
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGalleryBinding bind(View rootView) {
        // Lookups follow the order of the constructor's parameters.
        return new ActivityGalleryBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.fileNamesText),
                RequiredViews.find(rootView, R.id.fileActionButton));
    }
}
