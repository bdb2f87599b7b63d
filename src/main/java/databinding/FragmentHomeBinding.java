/*
 * Gives typed access to the fragment_home layout. inflate builds the view tree and passes its root
 * to bind, which looks up premiumLayout and adContainer through RequiredViews.find; the result
 * keeps the root and both views as final fields. bind can also wrap a tree that was already
 * inflated.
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

/** Views of layout fragment_home.xml. */
public final class FragmentHomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View premiumLayout;
    public final LinearLayout adContainer;

    public FragmentHomeBinding(ConstraintLayout rootView, View premiumLayout, LinearLayout adContainer) {
        this.rootView = rootView;
        this.premiumLayout = premiumLayout;
        this.adContainer = adContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root, which bind needs,
        // while parent still supplies the LayoutParams; passing true would hand back parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeBinding bind(View rootView) {
        return new FragmentHomeBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.premiumLayout),
                RequiredViews.find(rootView, R.id.adContainer));
    }
}
