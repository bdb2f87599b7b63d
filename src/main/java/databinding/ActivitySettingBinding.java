/*
 * Holds the settings screen from activity_setting: a back ImageView and nine TextView rows
 * covering sale, help center, history, rating, privacy, sharing, inviting, tutorial and language.
 * Creation always ends in bind. bind casts the root to ConstraintLayout and passes ten lookups to
 * the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Views of layout activity_setting.xml. */
public final class ActivitySettingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    /**
     * Typed TextView although named a card, so the view with this id in the layout must be a
     * TextView or subclass, or the binding fails at run time.
     */
    public final TextView saleCard;
    public final TextView helpCenter;
    public final TextView history;
    public final TextView rateUs;
    public final TextView privacyPolicy;
    public final TextView shareApp;
    public final TextView inviteFriends;
    public final TextView watchTutorial;
    public final TextView language;

    public ActivitySettingBinding(ConstraintLayout rootView, ImageView back, TextView saleCard, TextView helpCenter, TextView history, TextView rateUs, TextView privacyPolicy, TextView shareApp, TextView inviteFriends, TextView watchTutorial, TextView language) {
        this.rootView = rootView;
        this.back = back;
        this.saleCard = saleCard;
        this.helpCenter = helpCenter;
        this.history = history;
        this.rateUs = rateUs;
        this.privacyPolicy = privacyPolicy;
        this.shareApp = shareApp;
        this.inviteFriends = inviteFriends;
        this.watchTutorial = watchTutorial;
        this.language = language;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the returned root is detached and has no parent layout params until a
     * caller adds it.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Follows the same inflate-then-bind path, but parent provides layout params and, when
     * attachToParent is true, receives the root through addView.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The ten find calls line up with constructor parameters by position. Nine of them share the
     * TextView type, so reordering them compiles and silently swaps rows.
     */
    public static ActivitySettingBinding bind(View rootView) {
        return new ActivitySettingBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.back),
                RequiredViews.find(rootView, R.id.saleCard),
                RequiredViews.find(rootView, R.id.helpCenter),
                RequiredViews.find(rootView, R.id.history),
                RequiredViews.find(rootView, R.id.rateUs),
                RequiredViews.find(rootView, R.id.privacyPolicy),
                RequiredViews.find(rootView, R.id.shareApp),
                RequiredViews.find(rootView, R.id.inviteFriends),
                RequiredViews.find(rootView, R.id.watchTutorial),
                RequiredViews.find(rootView, R.id.language));
    }
}
