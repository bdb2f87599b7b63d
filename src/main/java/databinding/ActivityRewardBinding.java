/*
 * Binds activity_reward to its root ConstraintLayout and the linkInput EditText, the only child it
 * exposes. Both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_reward.xml. */
public final class ActivityRewardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed as EditText, so callers can read and change the entered text without casting.
     */
    public final EditText linkInput;

    public ActivityRewardBinding(ConstraintLayout rootView, EditText linkInput) {
        this.rootView = rootView;
        this.linkInput = linkInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params to the inflated root. The root is attached only when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static ActivityRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws ClassCastException if the given root is not a ConstraintLayout.
     */
    public static ActivityRewardBinding bind(View rootView) {
        return new ActivityRewardBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.linkInput));
    }
}
