/*
 * Gives typed access to the first onboarding page's progress bar and title. Both inflate overloads
 * build the fragment_on_boarding_page_one tree and hand its root to bind, which casts it to
 * ConstraintLayout and resolves the two ids through RequiredViews.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout fragment_on_boarding_page_one.xml. */
public final class OnBoardingPageOneBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBarOnBoardingOne;
    public final TextView titleText;

    public OnBoardingPageOneBinding(ConstraintLayout rootView, ProgressBar progressBarOnBoardingOne, TextView titleText) {
        this.rootView = rootView;
        this.progressBarOnBoardingOne = progressBarOnBoardingOne;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnBoardingPageOneBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and no attaching, leaving placement of the root to the
        // caller.
        return inflate(inflater, null, false);
    }

    public static OnBoardingPageOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Returning the unattached root keeps bind working on the page itself and not on parent;
        // attaching follows by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_on_boarding_page_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnBoardingPageOneBinding bind(View rootView) {
        // The same titleText id appears on the other pages; the lookup starts from this page's
        // root.
        return new OnBoardingPageOneBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.progressBarOnBoardingOne),
                RequiredViews.find(rootView, R.id.titleText));
    }
}
