/*
 * Gives typed access to the share_layout layout: a container view plus the permission, selection
 * and files layouts. inflate creates the tree and hands its root to bind, which resolves each id
 * through RequiredViews.find. The three getters return those same final fields under other names,
 * so a field and its getter always give the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout share_layout.xml. */
public final class ShareLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View container;
    public final LinearLayout permissionLayout;
    public final ConstraintLayout selectionLayout;
    public final ConstraintLayout filesLayout;

    public ShareLayoutBinding(ConstraintLayout rootView, View container, LinearLayout permissionLayout,
            ConstraintLayout selectionLayout, ConstraintLayout filesLayout) {
        this.rootView = rootView;
        this.container = container;
        this.permissionLayout = permissionLayout;
        this.selectionLayout = selectionLayout;
        this.filesLayout = filesLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShareLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root; parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.share_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShareLayoutBinding bind(View rootView) {
        // The views found for these ids must match the constructor's parameter types: a
        // LinearLayout for permissionLayout and ConstraintLayouts for selectionLayout and
        // filesLayout.
        return new ShareLayoutBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.container),
                RequiredViews.find(rootView, R.id.permissionLayout),
                RequiredViews.find(rootView, R.id.selectionLayout),
                RequiredViews.find(rootView, R.id.filesLayout));
    }

    public LinearLayout getLayoutPermission() {
        return permissionLayout;
    }

    /**
     * The actions layout is the selectionLayout field; no separate view backs this name.
     */
    public ConstraintLayout getLayoutActions() {
        return selectionLayout;
    }

    public ConstraintLayout getLayoutContent() {
        return filesLayout;
    }
}
