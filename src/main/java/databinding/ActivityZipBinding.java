/*
 * Binds activity_zip. Its views are a start layout, a progress layout, status and progress labels,
 * a cancel view and a LinearLayout named layoutNative. Every inflate path finishes in bind, which
 * casts the root to ConstraintLayout and looks up six ids in constructor order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_zip.xml. */
public final class ActivityZipBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Both layouts are bound together, so switching between start and progress views comes down to
     * setting visibility on these fields.
     */
    public final View startLayout;
    public final View progressLayout;
    public final TextView statusText;
    public final TextView progressText;
    public final View cancelButton;
    /**
     * Typed as LinearLayout, so child views can be added to it at run time without a cast.
     */
    public final LinearLayout layoutNative;

    public ActivityZipBinding(ConstraintLayout rootView, View startLayout, View progressLayout, TextView statusText,
            TextView progressText, View cancelButton, LinearLayout layoutNative) {
        this.rootView = rootView;
        this.startLayout = startLayout;
        this.progressLayout = progressLayout;
        this.statusText = statusText;
        this.progressText = progressText;
        this.cancelButton = cancelButton;
        this.layoutNative = layoutNative;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityZipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent only for layout params and attached by hand when
     * attachToParent is true; parent must then be non-null.
     */
    public static ActivityZipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_zip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow parameter order. statusText and progressText are both TextView, so swapping
     * their lines compiles and exchanges the two labels.
     */
    public static ActivityZipBinding bind(View rootView) {
        return new ActivityZipBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.startLayout),
                RequiredViews.find(rootView, R.id.progressLayout),
                RequiredViews.find(rootView, R.id.statusText),
                RequiredViews.find(rootView, R.id.progressText),
                RequiredViews.find(rootView, R.id.cancelButton),
                RequiredViews.find(rootView, R.id.layoutNative));
    }
}
