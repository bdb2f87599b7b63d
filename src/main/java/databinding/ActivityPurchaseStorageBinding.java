/*
 * Binds activity_purchase_storage, exposing its root ConstraintLayout and a single status
 * TextView. All inflate paths finish in bind, so a root whose class is not ConstraintLayout fails
 * there with ClassCastException.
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

/** Views of layout activity_purchase_storage.xml. */
public final class ActivityPurchaseStorageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView statusText;

    public ActivityPurchaseStorageBinding(ConstraintLayout rootView, TextView statusText) {
        this.rootView = rootView;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating without a parent and without attaching, leaving the root detached.
     */
    public static ActivityPurchaseStorageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated against parent for its layout params, then added by hand only when
     * attachToParent is true.
     */
    public static ActivityPurchaseStorageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_purchase_storage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPurchaseStorageBinding bind(View rootView) {
        return new ActivityPurchaseStorageBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.statusText));
    }
}
