/*
 * Exposes the back icon, Material TabLayout and FrameLayout container of
 * activity_select_connection. bind casts the root and looks each child up by id. The inflate
 * overloads only produce a root and pass it to bind, so every instance is built the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;
import com.google.android.material.tabs.TabLayout;

/** Views of layout activity_select_connection.xml. */
public final class ActivitySelectConnectionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    /**
     * Kept as the Material TabLayout type, so tabs and tab-selection listeners can be added
     * directly.
     */
    public final TabLayout tabLayout;
    public final FrameLayout fragmentContainer;

    public ActivitySelectConnectionBinding(ConstraintLayout rootView, ImageView back, TabLayout tabLayout, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.back = back;
        this.tabLayout = tabLayout;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectConnectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent without attaching gives the root layout params derived from parent.
     * addView runs only on request, and a null parent then throws.
     */
    public static ActivitySelectConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_select_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids map to constructor parameters by position, so the order back, tabLayout,
     * fragmentContainer must be kept.
     */
    public static ActivitySelectConnectionBinding bind(View rootView) {
        return new ActivitySelectConnectionBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.back),
                RequiredViews.find(rootView, R.id.tabLayout),
                RequiredViews.find(rootView, R.id.fragmentContainer));
    }
}
