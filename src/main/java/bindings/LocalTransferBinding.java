/*
 * Bundles the views of the local-transfer screen so handlers can reach them as fields: two cards
 * with their images, an info line and an ad container under one ConstraintLayout root. The caller
 * finds every view and passes it in; nothing is looked up here.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout activity_phone_clone_send_receive.xml. */
public final class LocalTransferBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout adContainer;
    public final ConstraintLayout firstCard;
    public final ConstraintLayout secondCard;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView infoText;

    /**
     * Arguments are stored as given, without null checks, so a null view stays null in its field.
     */
    public LocalTransferBinding(ConstraintLayout rootView, LinearLayout adContainer, ConstraintLayout firstCard,
            ConstraintLayout secondCard, ImageView firstImage, ImageView secondImage, TextView infoText, int variant) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.infoText = infoText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
