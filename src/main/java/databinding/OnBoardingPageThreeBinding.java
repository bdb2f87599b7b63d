/*
 * Gives typed access to the third onboarding page's progress bar and title text. inflate creates
 * the fragment_on_boarding_page_three tree and passes its root to bind, which casts it to
 * ConstraintLayout and finds both views by id through RequiredViews.find.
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

/** Views of layout fragment_on_boarding_page_three.xml. */
public final class OnBoardingPageThreeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar progressBarOnBoardingThree;
    public final TextView titleText;

    public OnBoardingPageThreeBinding(ConstraintLayout rootView, ProgressBar progressBarOnBoardingThree, TextView titleText) {
        this.rootView = rootView;
        this.progressBarOnBoardingThree = progressBarOnBoardingThree;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static OnBoardingPageThreeBinding inflate(LayoutInflater inflater) {
        // Without a parent nothing is attached, and the root's layout_ attributes get no parent
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    public static OnBoardingPageThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind sees the page root; if attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_on_boarding_page_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OnBoardingPageThreeBinding bind(View rootView) {
        // A root of any type other than ConstraintLayout makes this cast throw ClassCastException
        // before the lookups run.
        return new OnBoardingPageThreeBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.progressBarOnBoardingThree),
                RequiredViews.find(rootView, R.id.titleText));
    }
}
