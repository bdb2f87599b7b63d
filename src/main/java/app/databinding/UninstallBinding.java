/*
 * Holds the uninstall screen's views as public final fields for direct use. The constructor only
 * stores what it is given and looks nothing up, so whoever builds it must pass that layout's
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout activity_uninstall.xml. */
public final class UninstallBinding implements ViewBinding {
    /**
     * The root stays private and is reached only through getRoot, the one method ViewBinding asks
     * for.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout reasonAdsRow;
    public final ImageView backButton;
    public final LinearLayout reasonFeatureRow;
    public final AppCompatButton uninstallButton;
    public final LinearLayout reasonNoNeedRow;
    public final LinearLayout reasonTooSlowRow;
    public final TextView keepAppText;
    public final ImageView checkAds;
    public final ImageView checkFeature;
    public final ImageView checkNoNeed;
    public final ImageView checkTooSlow;
    public final LinearLayout bannerContainer;

    /**
     * Arguments are stored as given, with no null checks, so the thirteen views must line up with
     * the fields by type and position.
     */
    public UninstallBinding(ConstraintLayout rootView, LinearLayout reasonAdsRow, ImageView backButton,
            LinearLayout reasonFeatureRow, AppCompatButton uninstallButton, LinearLayout reasonNoNeedRow,
            LinearLayout reasonTooSlowRow, TextView keepAppText, ImageView checkAds, ImageView checkFeature,
            ImageView checkNoNeed, ImageView checkTooSlow, LinearLayout bannerContainer) {
        this.rootView = rootView;
        this.reasonAdsRow = reasonAdsRow;
        this.backButton = backButton;
        this.reasonFeatureRow = reasonFeatureRow;
        this.uninstallButton = uninstallButton;
        this.reasonNoNeedRow = reasonNoNeedRow;
        this.reasonTooSlowRow = reasonTooSlowRow;
        this.keepAppText = keepAppText;
        this.checkAds = checkAds;
        this.checkFeature = checkFeature;
        this.checkNoNeed = checkNoNeed;
        this.checkTooSlow = checkTooSlow;
        this.bannerContainer = bannerContainer;
    }

    /**
     * Returns the ConstraintLayout type itself rather than View, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
