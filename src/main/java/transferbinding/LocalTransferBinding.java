/*
 * View binding for the local transfer screen: it keeps the root and the scan, create, back, text,
 * ad container and shimmer views passed in, and hands the root to the framework through getRoot.
 */
package transferbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;

/** Views of layout activity_local_transfer.xml. */
public final class LocalTransferBinding implements ViewBinding {
    /**
     * Private, so only getRoot exposes the root; the other views are public fields.
     */
    private final ConstraintLayout rootView;
    public final ConstraintLayout btnScan;
    public final ConstraintLayout btnCreate;
    public final ImageView back;
    public final TextView fullText;
    public final FrameLayout adContainer;
    public final ShimmerFrameLayout shimmerContainer;

    /**
     * As in NavHeaderBinding, the trailing variant is not stored and no view is checked for null.
     */
    public LocalTransferBinding(ConstraintLayout rootView, ConstraintLayout btnScan, ConstraintLayout btnCreate,
            ImageView back, TextView fullText, FrameLayout adContainer, ShimmerFrameLayout shimmerContainer,
            int variant) {
        this.rootView = rootView;
        this.btnScan = btnScan;
        this.btnCreate = btnCreate;
        this.back = back;
        this.fullText = fullText;
        this.adContainer = adContainer;
        this.shimmerContainer = shimmerContainer;
    }

    /**
     * Returns the same shimmer view as the public field, for callers that want it through a
     * method.
     */
    public ShimmerFrameLayout getShimmerLayout() {
        return shimmerContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
