/*
 * Wraps dialog_file_options and exposes nothing but its root ConstraintLayout, so any child view
 * must be found from getRoot. Both inflate overloads end in bind. bind's only work is the cast, so
 * a root of another class fails there with ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout dialog_file_options.xml. */
public final class DialogFileOptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public DialogFileOptionsBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogFileOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for layout params. The root is attached through addView only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static DialogFileOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_file_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFileOptionsBinding bind(View rootView) {
        return new DialogFileOptionsBinding((ConstraintLayout) rootView);
    }
}
