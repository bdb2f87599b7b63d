/*
 * Wraps activity_receiver: the USB-permission layout, the received-files view, a shimmer view and
 * a ShimmerFrameLayout. bind casts the root to ConstraintLayout and looks up the four ids in
 * constructor order. Both inflate overloads delegate to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of layout activity_receiver.xml. */
public final class ActivityReceiverBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View layoutRequestUsbPermission;
    public final View receiverFiless;
    /**
     * A plain View, distinct from shimmerLayout below. shimmerLayout keeps the ShimmerFrameLayout
     * type, so callers can start and stop its shimmer without a cast.
     */
    public final View shimmer;
    public final ShimmerFrameLayout shimmerLayout;

    public ActivityReceiverBinding(ConstraintLayout rootView, View layoutRequestUsbPermission, View receiverFiless,
            View shimmer, ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.layoutRequestUsbPermission = layoutRequestUsbPermission;
        this.receiverFiless = receiverFiless;
        this.shimmer = shimmer;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityReceiverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the root joins parent through addView, so parent must not be null.
     * Otherwise parent only supplies layout params.
     */
    public static ActivityReceiverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_receiver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are matched to constructor parameters by position. The last one is converted to
     * ShimmerFrameLayout, so pointing it at a view of another class fails at run time.
     */
    public static ActivityReceiverBinding bind(View rootView) {
        return new ActivityReceiverBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.layoutRequestUsbPermission),
                RequiredViews.find(rootView, R.id.receiverFiless),
                RequiredViews.find(rootView, R.id.shimmer),
                RequiredViews.find(rootView, R.id.shimmerLayout));
    }
}
