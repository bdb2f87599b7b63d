package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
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

    public ActivityOnBoarding1Binding(ConstraintLayout rootView, View bottomContainer, View LnLTrial, View btnSubscribe,
            View nativeParent, LinearLayout admobBottomAdView) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.LnLTrial = LnLTrial;
        this.btnSubscribe = btnSubscribe;
        this.nativeParent = nativeParent;
        this.admobBottomAdView = admobBottomAdView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityOnBoarding1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOnBoarding1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_on_boarding1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOnBoarding1Binding bind(View rootView) {
        return new ActivityOnBoarding1Binding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.bottomContainer),
                RequiredViews.find(rootView, R.id.LnLTrial),
                RequiredViews.find(rootView, R.id.btnSubscribe),
                RequiredViews.find(rootView, R.id.nativeParent),
                RequiredViews.find(rootView, R.id.admobBottomAdView));
    }
}
