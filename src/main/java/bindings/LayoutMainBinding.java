/*
 * Plain view binding, not data binding. bind finds the menu button and six cards under a
 * ConstraintLayout root and passes them to the constructor, which only stores them. getRoot
 * returns that root, so a caller inflates the layout, calls bind once and keeps the binding for
 * all its views.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.example.smartswitchaws.R;
import com.google.android.material.card.MaterialCardView;

/** Views of layout layout_main.xml. */
public final class LayoutMainBinding implements ViewBinding {
    /**
     * Private, and reached through getRoot as ViewBinding requires; the other views are public
     * final fields.
     */
    private final ConstraintLayout rootView;
    public final ImageView menuButton;
    public final MaterialCardView sendCard;
    public final MaterialCardView receiveCard;
    public final MaterialCardView cloneCard;
    public final MaterialCardView historyCard;
    public final MaterialCardView premiumCard;
    public final MaterialCardView settingsCard;

    public LayoutMainBinding(ConstraintLayout rootView, ImageView menuButton, MaterialCardView sendCard,
            MaterialCardView receiveCard, MaterialCardView cloneCard, MaterialCardView historyCard,
            MaterialCardView premiumCard, MaterialCardView settingsCard) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.sendCard = sendCard;
        this.receiveCard = receiveCard;
        this.cloneCard = cloneCard;
        this.historyCard = historyCard;
        this.premiumCard = premiumCard;
        this.settingsCard = settingsCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must itself be the layout's ConstraintLayout; any other view throws
     * ClassCastException at the cast.
     */
    public static LayoutMainBinding bind(View rootView) {
        // The lookups must stay in the constructor's parameter order. All six cards share one
        // type, so a swapped pair would still compile but bind the wrong card.
        return new LayoutMainBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.menuButton),
                RequiredViews.find(rootView, R.id.sendCard),
                RequiredViews.find(rootView, R.id.receiveCard),
                RequiredViews.find(rootView, R.id.cloneCard),
                RequiredViews.find(rootView, R.id.historyCard),
                RequiredViews.find(rootView, R.id.premiumCard),
                RequiredViews.find(rootView, R.id.settingsCard));
    }
}
