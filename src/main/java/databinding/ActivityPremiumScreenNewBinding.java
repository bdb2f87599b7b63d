/*
 * Holds the views of premium_screen_new: four selectable cards, a price label and a continue
 * label. Inflation always passes through bind. bind casts the root to ConstraintLayout and
 * resolves each id with RequiredViews.find, whose result type is inferred from the constructor
 * parameter it fills.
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

/** Views of layout premium_screen_new.xml. */
public final class ActivityPremiumScreenNewBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same object bind received, now typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final View rewardCard;
    public final View monthCard;
    public final View sixMonthCard;
    public final View yearCard;
    /**
     * Only the two labels are typed as TextView, so text can be set on them directly. The cards
     * are plain View and need a cast for anything beyond clicks, visibility or selected state.
     */
    public final TextView priceText;
    public final TextView continueText;

    public ActivityPremiumScreenNewBinding(ConstraintLayout rootView, View rewardCard, View monthCard,
            View sixMonthCard, View yearCard, TextView priceText, TextView continueText) {
        this.rootView = rootView;
        this.rewardCard = rewardCard;
        this.monthCard = monthCard;
        this.sixMonthCard = sixMonthCard;
        this.yearCard = yearCard;
        this.priceText = priceText;
        this.continueText = continueText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPremiumScreenNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout params come from parent even when not attaching. With attachToParent true, parent
     * must be non-null or addView throws.
     */
    public static ActivityPremiumScreenNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.premium_screen_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPremiumScreenNewBinding bind(View rootView) {
        return new ActivityPremiumScreenNewBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.rewardCard),
                RequiredViews.find(rootView, R.id.monthCard),
                RequiredViews.find(rootView, R.id.sixMonthCard),
                RequiredViews.find(rootView, R.id.yearCard),
                RequiredViews.find(rootView, R.id.priceText),
                RequiredViews.find(rootView, R.id.continueText));
    }
}
