/*
 * Wraps an already-inflated view tree. The class has no inflate methods, so callers must inflate
 * the layout themselves and pass the root to bind.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_view_pressentation.xml. */
public final class ActivityViewPressentationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout layoutPermission;
    public final ConstraintLayout layoutContent;

    public ActivityViewPressentationBinding(ConstraintLayout rootView, LinearLayout layoutPermission,
            ConstraintLayout layoutContent) {
        this.rootView = rootView;
        this.layoutPermission = layoutPermission;
        this.layoutContent = layoutContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * layoutPermission is filled from id permissionLayout1 and layoutContent from selectAllLayout,
     * so field names differ from ids. The view behind selectAllLayout must be a ConstraintLayout,
     * and the root itself is cast to one too.
     */
    public static ActivityViewPressentationBinding bind(View rootView) {
        return new ActivityViewPressentationBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.permissionLayout1),
                RequiredViews.find(rootView, R.id.selectAllLayout));
    }
}
