/*
 * Binding for the local transfer help layout: a back image and three TextViews for the
 * share-nearby, remote and phone-clone help entries, under a ConstraintLayout root. bind locates
 * them by id, and inflate makes the tree and then binds it.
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

/** Views of layout activity_local_transfer_help.xml. */
public final class ActivityLocalTransferHelpBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView back;
    public final TextView shareNearbyHelp;
    public final TextView remoteHelp;
    public final TextView phoneCloneHelp;

    public ActivityLocalTransferHelpBinding(ConstraintLayout rootView, ImageView back, TextView shareNearbyHelp, TextView remoteHelp, TextView phoneCloneHelp) {
        this.rootView = rootView;
        this.back = back;
        this.shareNearbyHelp = shareNearbyHelp;
        this.remoteHelp = remoteHelp;
        this.phoneCloneHelp = phoneCloneHelp;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityLocalTransferHelpBinding inflate(LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityLocalTransferHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call; the root is added to parent by hand when requested,
        // which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_local_transfer_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLocalTransferHelpBinding bind(View rootView) {
        // The four lookups must stay in constructor order: back, shareNearbyHelp, remoteHelp,
        // phoneCloneHelp.
        return new ActivityLocalTransferHelpBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.back),
                RequiredViews.find(rootView, R.id.shareNearbyHelp),
                RequiredViews.find(rootView, R.id.remoteHelp),
                RequiredViews.find(rootView, R.id.phoneCloneHelp));
    }
}
