/*
 * Binding for the join hotspot layout, whose one child is a ZXingScannerView camera scanner;
 * inflate creates the tree and bind wraps it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Views of layout activity_join_hotspot.xml. */
public final class ActivityJoinHotspotBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ZXingScannerView scannerView;

    public ActivityJoinHotspotBinding(ConstraintLayout rootView, ZXingScannerView scannerView) {
        this.rootView = rootView;
        this.scannerView = scannerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityJoinHotspotBinding inflate(LayoutInflater inflater) {
        // Shortcut with no parent and nothing attached.
        return inflate(inflater, null, false);
    }

    public static ActivityJoinHotspotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand when requested, so bind sees the layout's
        // own root; true needs a real parent.
        View root = inflater.inflate(R.layout.activity_join_hotspot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityJoinHotspotBinding bind(View rootView) {
        // The root must be a ConstraintLayout, as the cast requires.
        return new ActivityJoinHotspotBinding((ConstraintLayout) rootView,
                RequiredViews.find(rootView, R.id.scannerView));
    }
}
