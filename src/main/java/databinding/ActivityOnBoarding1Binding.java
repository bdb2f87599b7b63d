/*
 * Builds the onboarding screen's binding. activity_on_boarding1 is inflated, then bind casts the
 * root to ConstraintLayout and fetches seven children by id, handing them to the constructor in
 * declaration order. Fields typed View expose only generic view methods. The LinearLayout and
 * ViewPager fields keep their concrete types, so callers can add children or set a pager adapter
 * without casting.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_on_boarding1.xml. */
public final class ActivityOnBoarding1Binding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View bottomContainer;
    public final View LnLTrial;
    public final View btnSubscribe;
    public final View nativeParent;
    public final LinearLayout admobBottomAdView;
    public final LinearLayout dotsLayout;
    public final ViewPager onBoardingPager;

    public ActivityOnBoarding1Binding(ConstraintLayout rootView, View bottomContainer, View LnLTrial, View btnSubscribe, View nativeParent, LinearLayout admobBottomAdView, LinearLayout dotsLayout, ViewPager onBoardingPager) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.LnLTrial = LnLTrial;
        this.btnSubscribe = btnSubscribe;
        this.nativeParent = nativeParent;
        this.admobBottomAdView = admobBottomAdView;
        this.dotsLayout = dotsLayout;
        this.onBoardingPager = onBoardingPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    public static ActivityOnBoarding1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent while attachToRoot is false lets the inflater build layout params for the
     * root from parent. addView then attaches it only when asked, and a null parent with
     * attachToParent true throws NullPointerException.
     */
    public static ActivityOnBoarding1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_on_boarding1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The constructor takes its arguments by position, so the find calls must stay in field order.
     * Swapping two View ids here would still compile but bind the wrong views.
     */
    public static ActivityOnBoarding1Binding bind(View rootView) {
        return new ActivityOnBoarding1Binding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.bottomContainer),
                RequiredViews.find(rootView, R.id.LnLTrial),
                RequiredViews.find(rootView, R.id.btnSubscribe),
                RequiredViews.find(rootView, R.id.nativeParent),
                RequiredViews.find(rootView, R.id.admobBottomAdView),
                RequiredViews.find(rootView, R.id.dotsLayout),
                RequiredViews.find(rootView, R.id.onBoardingPager));
    }
}
