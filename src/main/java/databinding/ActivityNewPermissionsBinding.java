/*
 * Inflates activity_new_permissions and holds typed references to its back and allow buttons. Both
 * inflate overloads end in bind. bind casts the root to ConstraintLayout and looks up each child
 * by id through RequiredViews.find, so every route yields the same filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_new_permissions.xml. */
public final class ActivityNewPermissionsBinding implements ViewBinding {
    /**
     * Kept private and returned unchanged by getRoot; it is the same object that bind received,
     * now typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final AppCompatButton allowButton;

    public ActivityNewPermissionsBinding(ConstraintLayout rootView, ImageView backButton, AppCompatButton allowButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.allowButton = allowButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityNewPermissionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater, but attaching is done by hand afterward, so the root
     * still gets layout params built from parent. With attachToParent true, a null parent throws
     * at addView.
     */
    public static ActivityNewPermissionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_permissions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNewPermissionsBinding bind(View rootView) {
        return new ActivityNewPermissionsBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.backButton),
                RequiredViews.find(rootView, R.id.allowButton));
    }
}
