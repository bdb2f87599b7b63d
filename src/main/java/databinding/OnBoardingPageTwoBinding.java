/*
 * Gives typed access to the second onboarding page's progress bar and title. Either inflate
 * overload builds the fragment_on_boarding_page_two tree and passes its root to bind, which casts
 * it to ConstraintLayout and resolves both ids through RequiredViews.find.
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

/** Views of layout fragment_on_boarding_page_two.xml. */
public final class OnBoardingPageTwoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBarOnBoardingTwo;
    public final TextView titleText;

    public OnBoardingPageTwoBinding(ConstraintLayout rootView, ProgressBar progressBarOnBoardingTwo, TextView titleText) {
        this.rootView = rootView;
        this.progressBarOnBoardingTwo = progressBarOnBoardingTwo;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnBoardingPageTwoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing; the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    public static OnBoardingPageTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the page root that bind expects;
        // parent must be non-null only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_on_boarding_page_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnBoardingPageTwoBinding bind(View rootView) {
        // titleText repeats the id used on the other onboarding pages, but each lookup is given
        // this page's own root.
        return new OnBoardingPageTwoBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.progressBarOnBoardingTwo),
                RequiredViews.find(rootView, R.id.titleText));
    }
}
