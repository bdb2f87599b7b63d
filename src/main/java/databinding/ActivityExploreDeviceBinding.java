/*
 * Binding for the explore device layout: a ConstraintLayout root and the ListView deviceListView,
 * found by id in bind after inflate creates the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_explore_device.xml. */
public final class ActivityExploreDeviceBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ListView deviceListView;

    public ActivityExploreDeviceBinding(ConstraintLayout rootView, ListView deviceListView) {
        this.rootView = rootView;
        this.deviceListView = deviceListView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityExploreDeviceBinding inflate(LayoutInflater inflater) {
        // Form without a parent; the caller attaches the returned root itself, for example with
        // setContentView.
        return inflate(inflater, null, false);
    }

    public static ActivityExploreDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so bind gets the inflated root rather than
        // parent; true requires a parent.
        View root = inflater.inflate(R.layout.activity_explore_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityExploreDeviceBinding bind(View rootView) {
        // The root must be a ConstraintLayout for this cast.
        return new ActivityExploreDeviceBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.deviceListView));
    }
}
