/*
 * Holds the help screen's root, back image and four ConstraintLayout sections. Its only way in is
 * the constructor, so a caller must find each view and pass them in parameter order.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout activity_help.xml. */
public final class ActivityHelpBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView imgBack;
    public final ConstraintLayout clCreateHotspot;
    public final ConstraintLayout clRemoteTransfer;
    public final ConstraintLayout clDataTransfer;
    public final ConstraintLayout clJoinHotspot;

    public ActivityHelpBinding(ConstraintLayout rootView, ImageView imgBack, ConstraintLayout clCreateHotspot,
            ConstraintLayout clRemoteTransfer, ConstraintLayout clDataTransfer, ConstraintLayout clJoinHotspot) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.clCreateHotspot = clCreateHotspot;
        this.clRemoteTransfer = clRemoteTransfer;
        this.clDataTransfer = clDataTransfer;
        this.clJoinHotspot = clJoinHotspot;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root passed in, which is the view to give setContentView.
        return rootView;
    }
}
