/*
 * Binds activity_send, giving its root ConstraintLayout and one child, shimmer, which bind finds
 * by id. Both inflate overloads call bind on the freshly inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_send.xml. */
public final class ActivitySendBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed only as View, so any shimmer-specific call needs a cast by the caller.
     */
    public final View shimmer;

    public ActivitySendBinding(ConstraintLayout rootView, View shimmer) {
        this.rootView = rootView;
        this.shimmer = shimmer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached to parent only when attachToParent is true. Either way, parent is used
     * for the root's layout params, and it must be non-null when attaching.
     */
    public static ActivitySendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySendBinding bind(View rootView) {
        return new ActivitySendBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.shimmer));
    }
}
