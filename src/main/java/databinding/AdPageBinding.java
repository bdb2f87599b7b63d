/*
 * Holds the root, an actionButton ConstraintLayout and an adFrame LinearLayout for
 * fragment_ad_page. It has no inflate or bind method and is built only through its constructor, so
 * callers supply all three views.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout fragment_ad_page.xml. */
public final class AdPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout actionButton;
    public final LinearLayout adFrame;

    public AdPageBinding(ConstraintLayout rootView, ConstraintLayout actionButton, LinearLayout adFrame) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.adFrame = adFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
