/*
 * Binds activity_subscription_plans, a plan picker with these parts: monthly, quarterly and
 * lifetime containers; price, free-period and billed labels for the first two; save badges; a
 * continue label; policy links. bind casts the root to ConstraintLayout and resolves twenty-one
 * ids in one constructor call, and both inflate overloads end there. Only the title, plan labels
 * and continueBtn are typed TextView; the rest are plain View, used for clicks and visibility
 * without a cast. getContinueButton is a second way to reach continueBtn.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_subscription_plans.xml. */
public final class ActivitySubscriptionPlansBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Looked up by id like the other children and held apart from rootView, which is what getRoot
     * returns.
     */
    public final View rootLayout;
    public final View backButton;
    public final TextView tvSubs;
    public final View skip;
    public final View growth;
    public final View monthlyContainer;
    /**
     * The monthly and quarterly plans each get price, free-period and billed labels, so both can
     * be filled from plan data. The lifetime plan has only a container here and no labels.
     */
    public final TextView tvMonthlyPrice;
    public final TextView tvMonthlyFreePeriod;
    public final TextView tvMonthlyBilled;
    public final View quarterlyContainer;
    public final TextView tvQuarterlyPrice;
    public final TextView tvQuarterlyFreePeriod;
    public final TextView tvQuarterlyBilled;
    public final View save33;
    public final View lifetimeContainer;
    public final View save60;
    public final View currentPlanButton;
    public final View speedDialPeriod;
    /**
     * Kept as TextView so its text can change; getContinueButton returns this same object.
     */
    public final TextView continueBtn;
    public final View privacyPolicy;
    public final View termsOfService;

    public ActivitySubscriptionPlansBinding(ConstraintLayout rootView, View rootLayout, View backButton,
            TextView tvSubs, View skip, View growth, View monthlyContainer, TextView tvMonthlyPrice,
            TextView tvMonthlyFreePeriod, TextView tvMonthlyBilled, View quarterlyContainer, TextView tvQuarterlyPrice,
            TextView tvQuarterlyFreePeriod, TextView tvQuarterlyBilled, View save33, View lifetimeContainer,
            View save60, View currentPlanButton, View speedDialPeriod, TextView continueBtn, View privacyPolicy,
            View termsOfService) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.tvSubs = tvSubs;
        this.skip = skip;
        this.growth = growth;
        this.monthlyContainer = monthlyContainer;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvMonthlyFreePeriod = tvMonthlyFreePeriod;
        this.tvMonthlyBilled = tvMonthlyBilled;
        this.quarterlyContainer = quarterlyContainer;
        this.tvQuarterlyPrice = tvQuarterlyPrice;
        this.tvQuarterlyFreePeriod = tvQuarterlyFreePeriod;
        this.tvQuarterlyBilled = tvQuarterlyBilled;
        this.save33 = save33;
        this.lifetimeContainer = lifetimeContainer;
        this.save60 = save60;
        this.currentPlanButton = currentPlanButton;
        this.speedDialPeriod = speedDialPeriod;
        this.continueBtn = continueBtn;
        this.privacyPolicy = privacyPolicy;
        this.termsOfService = termsOfService;
    }

    /**
     * Returns the public continueBtn field, so reading either gives the identical view.
     */
    public TextView getContinueButton() {
        return continueBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySubscriptionPlansBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives the root its layout params. addView attaches the root only if attachToParent is
     * true, and a null parent then throws NullPointerException.
     */
    public static ActivitySubscriptionPlansBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_subscription_plans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twenty-one lookups map to constructor parameters by position. Many neighbouring
     * parameters share the View or TextView type, so moving a line compiles but binds fields to
     * the wrong views; keep this order aligned with the field list.
     */
    public static ActivitySubscriptionPlansBinding bind(View rootView) {
        return new ActivitySubscriptionPlansBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.rootLayout),
                RequiredViews.find(rootView, R.id.backButton),
                RequiredViews.find(rootView, R.id.tvSubs),
                RequiredViews.find(rootView, R.id.skip),
                RequiredViews.find(rootView, R.id.growth),
                RequiredViews.find(rootView, R.id.monthlyContainer),
                RequiredViews.find(rootView, R.id.tvMonthlyPrice),
                RequiredViews.find(rootView, R.id.tvMonthlyFreePeriod),
                RequiredViews.find(rootView, R.id.tvMonthlyBilled),
                RequiredViews.find(rootView, R.id.quarterlyContainer),
                RequiredViews.find(rootView, R.id.tvQuarterlyPrice),
                RequiredViews.find(rootView, R.id.tvQuarterlyFreePeriod),
                RequiredViews.find(rootView, R.id.tvQuarterlyBilled),
                RequiredViews.find(rootView, R.id.save33),
                RequiredViews.find(rootView, R.id.lifetimeContainer),
                RequiredViews.find(rootView, R.id.save60),
                RequiredViews.find(rootView, R.id.currentPlanButton),
                RequiredViews.find(rootView, R.id.speedDialPeriod),
                RequiredViews.find(rootView, R.id.continueBtn),
                RequiredViews.find(rootView, R.id.privacyPolicy),
                RequiredViews.find(rootView, R.id.termsOfService));
    }
}
