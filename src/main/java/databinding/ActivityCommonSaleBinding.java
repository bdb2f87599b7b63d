/*
 * Binding for the sale screen layout. It holds the ConstraintLayout root and six child views;
 * planTitle and planLabel are typed as TextView and the rest as plain View. bind is the one place
 * that finds them by id, and both inflate forms end there.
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

/** Views of layout activity_common_sale.xml. */
public final class ActivityCommonSaleBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A child found by id under the root, not the root that getRoot returns.
     */
    public final View rootLayout;
    public final View planCard;
    public final TextView planTitle;
    public final TextView planLabel;
    public final View monthlyOption;
    public final View sixMonthOption;

    public ActivityCommonSaleBinding(ConstraintLayout rootView, View rootLayout, View planCard, TextView planTitle,
            TextView planLabel, View monthlyOption, View sixMonthOption) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.planCard = planCard;
        this.planTitle = planTitle;
        this.planLabel = planLabel;
        this.monthlyOption = monthlyOption;
        this.sixMonthOption = sixMonthOption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCommonSaleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCommonSaleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and only then added to parent, so a caller passing
        // true must also pass a parent.
        View root = inflater.inflate(R.layout.activity_common_sale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCommonSaleBinding bind(View rootView) {
        // Argument order must match the constructor; each find result goes to the field named like
        // its id.
        return new ActivityCommonSaleBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.rootLayout),
                RequiredViews.find(rootView, R.id.planCard),
                RequiredViews.find(rootView, R.id.planTitle),
                RequiredViews.find(rootView, R.id.planLabel),
                RequiredViews.find(rootView, R.id.monthlyOption),
                RequiredViews.find(rootView, R.id.sixMonthOption));
    }
}
