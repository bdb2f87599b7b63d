/*
 * Binding for the data selection layout with a single child, the send button; inflate builds the
 * tree and passes its root to bind.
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

/** Views of layout activity_data_selection.xml. */
public final class ActivityDataSelectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Filled from the view whose id is share.
     */
    public final TextView sendButton;

    public ActivityDataSelectionBinding(ConstraintLayout rootView, TextView sendButton) {
        this.rootView = rootView;
        this.sendButton = sendButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDataSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDataSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the root to parent only when attachToParent is true;
        // parent may be null only when it is false.
        View root = inflater.inflate(R.layout.activity_data_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDataSelectionBinding bind(View rootView) {
        // The cast needs the layout's top element to be a ConstraintLayout.
        return new ActivityDataSelectionBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.share));
    }
}
