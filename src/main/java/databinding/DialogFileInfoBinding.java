/*
 * Binds dialog_file_info with only its root. No children are exposed, so callers that need inner
 * views look them up from getRoot. Both inflate overloads call bind, which simply casts the root
 * to ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout dialog_file_info.xml. */
public final class DialogFileInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public DialogFileInfoBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFileInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout params unless attachToParent is true. In that case the root is
     * added to parent, and a null parent throws.
     */
    public static DialogFileInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_file_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFileInfoBinding bind(View rootView) {
        return new DialogFileInfoBinding((ConstraintLayout) rootView);
    }
}
