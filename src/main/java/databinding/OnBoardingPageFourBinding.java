/*
 * Gives typed access to the fourth onboarding page's progress bar and title text. inflate creates
 * the fragment_on_boarding_page_four tree and passes its root to bind, which casts it to
 * ConstraintLayout and looks both views up by id through RequiredViews.find.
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

/** Views of layout fragment_on_boarding_page_four.xml. */
public final class OnBoardingPageFourBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBarOnBoardingFour;
    public final TextView titleText;

    public OnBoardingPageFourBinding(ConstraintLayout rootView, ProgressBar progressBarOnBoardingFour, TextView titleText) {
        this.rootView = rootView;
        this.progressBarOnBoardingFour = progressBarOnBoardingFour;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnBoardingPageFourBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays unattached and the caller adds getRoot() where it
        // belongs.
        return inflate(inflater, null, false);
    }

    public static OnBoardingPageFourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the page root itself; parent, when
        // given, only shapes the LayoutParams.
        View root = inflater.inflate(R.layout.fragment_on_boarding_page_four, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnBoardingPageFourBinding bind(View rootView) {
        // titleText uses the same id on every onboarding page, but each page passes its own root
        // to the lookup.
        return new OnBoardingPageFourBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.progressBarOnBoardingFour),
                RequiredViews.find(rootView, R.id.titleText));
    }
}
